#!/usr/bin/env bash
# Android side of the build, run by Maven (generate-sources) with the build directory as $1:
# unpacks the AARs that maven-dependency-plugin copied to $1/aars (classes onto the class path in
# $1/classes, res into $1/aar), rewrites their res into what Debian's aapt (API 29) reads, runs
# aapt over src/main/res and the AARs' res to make the R classes and the resource APK, and writes
# the test_config.properties through which Robolectric finds them.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$here")
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
aar_dir=$target/aar
r_dir=$target/generated-sources/r

command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "android.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
  exit 1
}

rm -rf "$aar_dir" "$r_dir"
mkdir -p "$aar_dir" "$r_dir" "$target/classes"
packages=(com.brinobex.voice com.callanex.uikit.livekit com.callanex.tuikit.common io.trtc.tuikit.atomicx
  io.trtc.tuikit.atomicxcore com.veldavan.face.facadeverify com.veldavan.face.verify com.veldavan.face.baseverify
  com.ss.android.melrevan tech.sud.gip com.tencent.qcloud.tuicore com.tencent.qcloud.tuikit.tuichat
  com.tencent.qcloud.tuikit.tuiconversation com.yalantis.ucrop)
res_dirs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aar_dir/$name
  mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=("$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# what this aapt can't read of newer AARs' res
aapt dump resources "$framework" | sed -n 's/.*android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$target/framework-attrs.txt"
java "$here/AarRes.java" "$target/framework-attrs.txt" "${res_dirs[@]}"
res_args=()
for dir in "${res_dirs[@]}"; do res_args+=(-S "$dir"); done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.brinobex.voice | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" -A "$root/src/main/assets" "${res_args[@]}" \
  -I "$framework" -J "$r_dir" --extra-packages "$extra" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.brinobex.voice
EOF
