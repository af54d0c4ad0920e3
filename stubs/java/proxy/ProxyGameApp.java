// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// ProxyGameApp: the app of one loaded game: its activity and view, the game it prepared and
// started, the engine that runs it, its state handler, load stats and sockets.
package proxy;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import engine.GameEngine;
import largemodel.LargeModelClient;
import largemodelcfg.LargeModelConfig;
import statehandler.FsmStateHandler;
import stats.LoadStatsManager;
import tech.sud.gip.core.GameInfo;
import tech.sud.gip.core.ISudFSMMG;
import tech.sud.gip.core.SudInitSDKParamModel;
import websocket.GameWebSocket;

public class ProxyGameApp {
    public static final String TAG = "ProxySudFSTAPP";

    public Activity activity;
    public String appId;
    public long mgId;
    public String roomId;
    public FrameLayout gameView;
    public ISudFSMMG fsmMG;
    public SudInitSDKParamModel config = new SudInitSDKParamModel();
    public FsmStateHandler stateHandler = new FsmStateHandler();
    public LoadStatsManager loadStats = new LoadStatsManager();
    public LargeModelConfig largeModelConfig;
    public LargeModelClient largeModelClient;
    public GameInfo preparedGame;
    public GameInfo startedGame;
    public String gamePath;
    public GameEngine engine;
    public GameWebSocket webSocket;
    public boolean unityMultiProcess;
    public boolean destroyed;
    public boolean loadFailed;

    /** Tells the game's state listener of a loading state (2: failed) at a stage. */
    public void notifyLoadingState(int state, int code, int stage, boolean retry) {
        Log.d(TAG, "loading state " + state + " code " + code + " stage " + stage + " retry " + retry);
    }
}
