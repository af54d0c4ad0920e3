package app.dispatch2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The queue of game package downloads, used from the main thread. The game service that serves
 * the packages is not rebuilt here, so a queued task waits until it is paused, cancelled or
 * finished; checkQueue drops the finished ones.
 */
public final class DownloadManagerHolder {
    public static final DownloadManagerHolder INSTANCE = new DownloadManagerHolder();

    public final List<DownloadTask> tasks = new ArrayList<>();

    private DownloadManagerHolder() {
    }

    public DownloadTask getTask(long mgId) {
        for (DownloadTask task : tasks) {
            if (task.mgId == mgId) {
                return task;
            }
        }
        return null;
    }

    public void checkQueue() {
        Iterator<DownloadTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isFinished()) {
                iterator.remove();
            }
        }
    }
}
