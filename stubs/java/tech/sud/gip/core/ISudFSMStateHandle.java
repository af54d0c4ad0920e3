// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// ISudFSMStateHandle: how the app answers a game's request.
package tech.sud.gip.core;

public interface ISudFSMStateHandle {
    void success(String dataJson);

    void failure(String dataJson);
}
