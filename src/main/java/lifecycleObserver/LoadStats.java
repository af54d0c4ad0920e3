package lifecycleObserver;

import tech.sud.logger.LogUtils;

/**
 * A game load's progress as the game view reports it (LoadGameStatsManager): whether the game's
 * surface exists; each update is written to the load log.
 */
public class LoadStats {
    public boolean surfaceCreated;

    /** Records the current state; finished marks the load's end. */
    public void update(boolean finished) {
        LogUtils.file("LoadGameStatsManager", "update surfaceCreated:" + surfaceCreated + " finished:" + finished);
    }
}
