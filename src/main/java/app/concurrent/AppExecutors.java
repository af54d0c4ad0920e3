package app.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background worker that installs downloaded packages (a game core, a campaign package) off the
 * thread the download reports on; one install runs at a time.
 */
public final class AppExecutors {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AppExecutors");
        thread.setDaemon(true);
        return thread;
    });

    private AppExecutors() {
    }
}
