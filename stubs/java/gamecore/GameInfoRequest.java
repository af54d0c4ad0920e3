// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// GameInfoRequest: asks the game service for one game's info; with no service here it answers a failure on the main thread.
package gamecore;

import sudcore.SudCoreHolder;
import tech.sud.gip.base.ThreadUtils;
import tech.sud.gip.core.ISudListenerGetMGInfo;

public class GameInfoRequest implements Runnable {
    public final SudCoreHolder core;
    public final long mgId;
    public final String appId;
    public final long clientVersion;
    public final String extra;
    public final ISudListenerGetMGInfo callback;

    public GameInfoRequest(SudCoreHolder core, long mgId, String appId, long clientVersion, String extra,
                           ISudListenerGetMGInfo callback) {
        this.core = core;
        this.mgId = mgId;
        this.appId = appId;
        this.clientVersion = clientVersion;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public void run() {
        ThreadUtils.postUITask(() -> callback.onFailure(-1, "game service unavailable for mgId " + mgId));
    }
}
