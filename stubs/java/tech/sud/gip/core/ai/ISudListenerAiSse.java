// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// ISudListenerAiSse: a streamed AI answer.
package tech.sud.gip.core.ai;

public interface ISudListenerAiSse {
    void onCompleted();
}
