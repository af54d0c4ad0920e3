// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// ISudListenerGetMGInfo: the answer to a game info request.
package tech.sud.gip.core;

public interface ISudListenerGetMGInfo {
    void onSuccess(GameInfo gameInfo);

    void onFailure(int retCode, String retMsg);
}
