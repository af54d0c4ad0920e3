// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// GameEngine: the engine that runs a loaded game (web or Unity). No engine exists here: starting
// a game records it and its path, nothing is rendered.
package engine;

import stats.LoadStatsManager;
import tech.sud.gip.core.GameInfo;

public abstract class GameEngine {
    public LoadStatsManager stats;
    public GameInfo game;
    public String gamePath;

    public void attachStats(LoadStatsManager stats) {
        this.stats = stats;
    }

    public void startGame(GameInfo game, String path) {
        this.game = game;
        this.gamePath = path;
    }
}
