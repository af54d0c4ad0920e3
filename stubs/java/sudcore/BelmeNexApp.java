// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// BelmeNexApp: the SDK's running game app: its load config, loading state, load and stop.
package sudcore;

import tech.sud.gip.core.SudLoadMGParamModel;

public class BelmeNexApp {
    public static final String TAG = "SudFSTAPP";

    public final LoadingState loadingState = new LoadingState();
    public SudLoadMGParamModel config;
    public boolean running;

    public void load(SudLoadMGParamModel config) {
        this.config = config;
        loadingState.stage = LoadingState.STAGE_LOADING;
        running = true;
    }

    public void stop() {
        running = false;
    }

    /** How far the game load got. */
    public static class LoadingState {
        public static final int STAGE_IDLE = 0;
        public static final int STAGE_LOADING = 1;
        public int stage = STAGE_IDLE;

        public void reset() {
            stage = STAGE_IDLE;
        }
    }
}
