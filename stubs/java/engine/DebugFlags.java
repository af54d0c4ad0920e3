// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// DebugFlags: the SDK's debug switches; off in a release build.
package engine;

public final class DebugFlags {
    public static boolean SHOW_STAGE_TEXT = false;

    private DebugFlags() {
    }
}
