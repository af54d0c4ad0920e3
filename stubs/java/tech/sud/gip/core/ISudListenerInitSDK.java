// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// ISudListenerInitSDK: the answer to initSDK.
package tech.sud.gip.core;

public interface ISudListenerInitSDK {
    void onSuccess();

    void onFailure(int retCode, String retMsg);
}
