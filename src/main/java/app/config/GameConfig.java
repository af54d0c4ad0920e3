// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// GameConfig: the config the server hands a game session; volcHolder holds its speech
// recognition settings (a VolcCfg) as target.
package app.config;

import app.core.DelegateHolder;

public final class GameConfig {
    public DelegateHolder volcHolder;
    /** The service addresses of the session (its web socket, the speech message endpoint). */
    public app.gameconfig.NetworkConfig network;
}
