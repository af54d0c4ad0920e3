// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// NetworkConfig: the service addresses a game session's config hands the SDK: the game's web
// socket, and where the AI agent's recognised speech messages are posted.
package app.gameconfig;

public final class NetworkConfig {
    public String webSocketUrl;
    public String asrMessageUrl;
}
