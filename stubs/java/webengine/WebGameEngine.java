// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// WebGameEngine: the engine for web games (engine 1).
package webengine;

import android.app.Activity;
import android.view.ViewGroup;

import engine.GameEngine;
import statehandler.FsmStateHandler;

public class WebGameEngine extends GameEngine {
    /** Set for the test environments (3 and 4). */
    public static boolean envFlag;

    public final Activity activity;
    public final String appId;
    public final long mgId;
    public final ViewGroup gameView;
    public final FsmStateHandler stateHandler;

    public WebGameEngine(Activity activity, String appId, long mgId, ViewGroup gameView, FsmStateHandler stateHandler) {
        this.activity = activity;
        this.appId = appId;
        this.mgId = mgId;
        this.gameView = gameView;
        this.stateHandler = stateHandler;
    }
}
