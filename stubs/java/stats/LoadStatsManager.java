// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// LoadStatsManager: the timings of one game load (core, package, game), the stage it ended at and
// its report. No stats server exists here: a submitted report goes to the log.
package stats;

import android.util.Log;

import reports.LoadReport;

public class LoadStatsManager {
    /** Measures one loading phase. */
    public static class Timer {
        public long startMs;
        public long elapsedMs;
        public boolean running;

        public void start() {
            startMs = System.currentTimeMillis();
            running = true;
        }

        public void stop() {
            if (running) {
                elapsedMs += System.currentTimeMillis() - startMs;
                running = false;
            }
        }
    }

    public final Timer coreTimer = new Timer();
    public final Timer packageTimer = new Timer();
    public final Timer gameTimer = new Timer();
    public LoadReport report = new LoadReport();
    public boolean multiProcess;
    public boolean gameStarted;
    public boolean stageFinished;

    public void reportStart(boolean started) {
        Log.d("LoadGameStatsManager", "start " + started + " multiProcess " + multiProcess);
    }

    public void finishStage() {
        stageFinished = true;
    }

    public void submit() {
        LoadReport r = report;
        Log.d("LoadGameStatsManager", "core " + coreTimer.elapsedMs + "ms, package " + packageTimer.elapsedMs
                + "ms, game " + gameTimer.elapsedMs + "ms" + (r != null ? ", error " + r.errorCode + " " + r.errorMessage : ""));
    }
}
