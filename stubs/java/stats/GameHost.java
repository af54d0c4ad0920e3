// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// GameHost: what a loading screen belongs to: the game app.
package stats;

import proxy.ProxyGameApp;

public class GameHost {
    public ProxyGameApp app;
}
