package lifecycleObserver;

import java.util.ArrayList;

import org.json.JSONObject;

import tech.sud.logger.LogUtils;

/**
 * A game load's progress as the game view reports it (LoadGameStatsManager): whether the game's
 * surface exists; each update is written to the load log.
 */
public class LoadStats {
    public boolean surfaceCreated;
    /** The load's timed steps (app.stats.StatRecord), in order; null until the load records one. */
    public ArrayList records;
    /** The load's running timer; null until the load starts timing. */
    public Timer timer;
    public boolean active;

    /** A load timer: the total of the steps counted so far (TaskRunner kind 17 sums them). */
    public static class Timer {
        public long totalDuration;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Reports one event of the load at a level. No stats server exists here: it goes to the load log. */
    public void send(String event, JSONObject data, int level) {
        LogUtils.file("LoadGameStatsManager", "send " + event + " level:" + level + " " + data);
    }

    /** Records the current state; finished marks the load's end. */
    public void update(boolean finished) {
        LogUtils.file("LoadGameStatsManager", "update surfaceCreated:" + surfaceCreated + " finished:" + finished);
    }
}
