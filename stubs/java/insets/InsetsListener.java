// Stand-in for the SUD game SDK's internals (its game engines and their runtimes are not rebuilt here).
// InsetsListener: hears one game runtime load. Kind 2 serves the game-info stage: target is that
// stage's getMGInfo callback, which a failed load reaches as a failed info request.
package insets;

import tech.sud.gip.core.ISudListenerGetMGInfo;

public class InsetsListener {
    public final int kind;
    public final Object target;

    public InsetsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The runtime could not be loaded: the stage hears the failure. */
    public void onLoadFailed(int code, String message) {
        if (target instanceof ISudListenerGetMGInfo) {
            ((ISudListenerGetMGInfo) target).onFailure(code, message);
        }
    }

    /** Asked to load again: there is no runtime to load here, so nothing runs. */
    public void retry() {
    }
}
