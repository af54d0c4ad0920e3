// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// ISudFSTAPP: a loaded game, as the app drives it.
package tech.sud.gip.core;

import android.view.View;

public interface ISudFSTAPP {
    View getGameView();

    boolean playMG();

    boolean pauseMG();

    String getPlayerState(String userId, String state);

    boolean notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener);

    // A fresh login code for the running game; the listener gets the game's answer.
    void updateCode(String code, ISudListenerNotifyStateChange listener);
}
