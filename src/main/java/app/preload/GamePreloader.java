package app.preload;

import app.dispatch2.PreloadMgInfo;
import app.shared.TaggedTask;
import gameinfo.GameInfoDispatcher;
import tech.sud.gip.core.GameInfo;

/**
 * The engine preload of one game: after its info arrives, the engine's core is checked through
 * coreManagers (a kind-7 TaggedTask holding the two engines' core managers). The game's listeners
 * and its preloading flag are the game's PreloadMgInfo, which the SDK's preload list keeps.
 */
public final class GamePreloader {
    public static final String TAG = "SudGIP BelmeNexPkgPreloadTask";

    public final PreloadMgInfo info;
    public final TaggedTask coreManagers;
    /** False once the preload has failed; later results are ignored. */
    public boolean active = true;

    public GamePreloader(PreloadMgInfo info, TaggedTask coreManagers) {
        this.info = info;
        this.coreManagers = coreManagers;
    }

    /** With the engine's core in place, the game's package joins the SDK's download queue. */
    public void preloadGame(GameInfo gameInfo) {
        if (active) {
            new GameInfoDispatcher(16, info).onSuccess(gameInfo);
        }
    }

    /** Ends the preload and tells each of the game's listeners, once. */
    public void notifyFailure(int retCode, String retMsg) {
        if (!active) {
            return;
        }
        active = false;
        new GameInfoDispatcher(16, info).onFailure(retCode, retMsg);
    }
}
