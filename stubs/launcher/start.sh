#!/usr/bin/env bash
# The program's start: builds the app, then runs SplashActivity under Robolectric as a first run on a new
# phone, served by the server stand-in with its seed, and prints what the screen shows (launcher/StartApp.java).
#   stubs/launcher/start.sh               the start
#   stubs/launcher/start.sh serve [PORT]  the server stand-in alone, on PORT (default: a free one); prints its base URL
# MVN names the Maven command (default: mvn; e.g. MVN="mvn -o" offline).
set -e
cd "$(dirname "$0")/../.."
MVN=${MVN:-mvn}
out=target/launcher
mkdir -p "$out"
$MVN -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$out/test.cp"
if [ "$1" = serve ]; then
  $MVN -q -B compile
  exec java -cp "target/classes:$(cat "$out/test.cp")" stubserver.StubServer "${2:-0}"
fi
$MVN -q -B test-compile
CP="target/classes:target/test-classes:$(cat "$out/test.cp")"
javac -nowarn -d "$out" -cp "$CP" stubs/launcher/StartApp.java
exec java -Drobolectric.usePreinstrumentedJars=false -cp "$out:$CP" org.junit.runner.JUnitCore launcher.StartApp
