// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// GameController: the controller of one loaded game; app is the game app (a proxy.ProxyGameApp).
package overlay;

public class GameController {
    public Object app;
}
