// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// FsmStateHandler: the game's state handler: the dynamic config and authorization it hands the game.
package statehandler;

public class FsmStateHandler {
    public static final String TAG = "SudFSMMGStateHandler";

    public String dynamicConfig;
    public String authorizationJson;
}
