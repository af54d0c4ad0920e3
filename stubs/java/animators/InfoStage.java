// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// InfoStage: the first loading stage, which fetches the game's info from the game server. No
// server is reachable here, so it keeps whatever info it was given. Its getMGInfo callback
// (aiagent.TaskCallback) stores the answer and loads the engine's runtime through controllerTask's
// loaders, or reports the stage failed to stageListener; nothing is reported once it is stopped.
package animators;

import control.ControllerTask;
import gameloading.StageListener;
import tech.sud.gip.core.GameInfo;

public class InfoStage extends LoadingStage {
    public static final String TAG = "SudLoadingStageGetMGInfo";

    public GameInfo gameInfo;
    public boolean stopped;
    public StageListener stageListener;
    public final ControllerTask controllerTask = new ControllerTask();

    @Override
    public void run(GameInfo gameInfo, Object param, Object listener) {
        if (this.gameInfo == null) {
            this.gameInfo = gameInfo;
        }
        if (listener instanceof StageListener) {
            this.stageListener = (StageListener) listener;
        }
    }

    public void stop() {
        stopped = true;
    }
}
