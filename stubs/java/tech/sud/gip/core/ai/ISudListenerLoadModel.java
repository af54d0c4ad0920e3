// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// ISudListenerLoadModel: the answer to an AI model load.
package tech.sud.gip.core.ai;

public interface ISudListenerLoadModel {
    void onCompleted(byte[] dataBytes);

    void onFailure(int code, String desc);
}
