// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// TokenCallback: the game socket's token request; socket is the websocket.GameWebSocket that asked,
// which app.belmenex.CallbackTask kind 1 connects or retries once the token arrives.
package app.wsauth;

public final class TokenCallback {
    public final Object socket;

    public TokenCallback(Object socket) {
        this.socket = socket;
    }
}
