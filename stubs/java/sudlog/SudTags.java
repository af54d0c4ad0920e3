// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// SudTags: the log tag of the SDK's package manager.
package sudlog;

public final class SudTags {
    public static final String TAG = "SudPackageManager";

    private SudTags() {
    }
}
