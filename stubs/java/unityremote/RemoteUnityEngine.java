// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// RemoteUnityEngine: the engine for Unity games (engine 5) in a process of its own.
package unityremote;

import android.app.Activity;
import android.view.ViewGroup;

import engine.GameEngine;
import statehandler.FsmStateHandler;
import tech.sud.gip.core.ISudFSMMG;

public class RemoteUnityEngine extends GameEngine {
    public final Activity activity;
    public final long mgId;
    public final ISudFSMMG fsmMG;
    public final ViewGroup gameView;
    public final FsmStateHandler stateHandler;

    public RemoteUnityEngine(Activity activity, long mgId, ISudFSMMG fsmMG, ViewGroup gameView, FsmStateHandler stateHandler) {
        this.activity = activity;
        this.mgId = mgId;
        this.fsmMG = fsmMG;
        this.gameView = gameView;
        this.stateHandler = stateHandler;
    }
}
