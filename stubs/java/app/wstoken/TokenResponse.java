// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// TokenResponse: the game socket's token answer (empty token: ask again).
package app.wstoken;

public final class TokenResponse {
    public String token;
}
