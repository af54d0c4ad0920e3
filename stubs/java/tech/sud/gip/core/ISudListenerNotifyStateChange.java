// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// ISudListenerNotifyStateChange: the answer to a state the app sends a game.
package tech.sud.gip.core;

public interface ISudListenerNotifyStateChange {
    void onSuccess(String dataJson);

    void onFailure(int retCode, String retMsg);
}
