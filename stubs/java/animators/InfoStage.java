// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// InfoStage: the first loading stage, which fetches the game's info from the game server. No
// server is reachable here, so it keeps whatever info it was given.
package animators;

import tech.sud.gip.core.GameInfo;

public class InfoStage extends LoadingStage {
    public GameInfo gameInfo;

    @Override
    public void run(GameInfo gameInfo, Object param, Object listener) {
        if (this.gameInfo == null) {
            this.gameInfo = gameInfo;
        }
    }
}
