// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// LoadCoreStage: the loading stage that fetches and installs the game core; its download listener reports into it.
package gameloading;

import android.content.Context;

import animators.LoadingStage;

import coredownload.CoreDownloadListener;

import tech.sud.gip.core.GameInfo;

public class LoadCoreStage extends LoadingStage {
    public static final String TAG = "SudGIP LoadCoreStage";
    public final Context context;
    public final StageListener listener;
    public final GameInfo gameInfo;
    public final long mgId;
    public boolean isDestroyed;
    /** The install step's callback; its stage is the stage that installs the downloaded core. */
    public final InstallCallback installCallback = new InstallCallback(this);
    /** Hears the core download this stage starts when the core is not installed. */
    public CoreDownloadListener downloadCallback;
    /** The engines' core managers the stage asks to check and download a core. */
    public Object coreManagers;
    /** The id of the running core download, 0 when none. */
    public long downloadId;

    public LoadCoreStage(Context context, StageListener listener, GameInfo gameInfo) {
        this.context = context;
        this.listener = listener;
        this.gameInfo = gameInfo;
        this.mgId = gameInfo != null ? gameInfo.mgId : 0L;
    }

    /** As one of the loading model's stages: the core check itself runs in the SDK's engine, not rebuilt here. */
    @Override
    public void run(GameInfo gameInfo, Object param, Object listener) {
    }

    public void destroy() {
        isDestroyed = true;
    }

    public static class InstallCallback {
        public final Object stage;

        public InstallCallback(Object stage) {
            this.stage = stage;
        }
    }
}
