// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// SocketMessageHandler: handles the messages of a game's web socket for the game app (kind 2:
// the large-model socket).
package wshandlers;

import proxy.ProxyGameApp;

public class SocketMessageHandler {
    public final int kind;
    public final ProxyGameApp app;

    public SocketMessageHandler(int kind, ProxyGameApp app) {
        this.kind = kind;
        this.app = app;
    }
}
