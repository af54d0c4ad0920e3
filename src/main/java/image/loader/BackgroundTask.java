/*
 * A Runnable whose kind selects one of several unrelated background jobs. Kind 0, the shared
 * INSTANCE, trims the image disk cache. Kind 1 does nothing and names itself EmptyRunnable. Kind 2
 * shuts down and clears AppHelper's IO executor, control thread, main handler and log executor.
 * Kind 3 purges each registered scheduled executor and drops those already shut down. Kind 4
 * uploads cached client logs from the sud/mgp/clog folder under the app files directory and logs
 * any failure. Any other kind loads EmojiCompat, if it is configured, inside a trace section.
 */
package image.loader;

import android.os.Trace;

import report.ReportLogger;
import app.report.ReportUtils;
import scheduling.ExecutorRegistry;
import app.face.executor.AppHelper;
import app.face.executor.ResourceReleaser;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

import tech.sud.base.utils.Utils;

/**
 * A background task whose work is chosen by its kind; kind 0 trims the MelreVanImageLoader disk cache.
 */
public final class BackgroundTask implements Runnable {

    public static final BackgroundTask INSTANCE = new BackgroundTask(0);

    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    private final void noop() {}

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ImageLoaderHub.diskCache.trimCache();
                return;
            case 1:
                break;
            case 2:
                {
                    ExecutorService executorService = AppHelper.ioExecutor;
                    if (executorService != null) {
                        // shutdownNow interrupts running tasks and hands back the queued ones,
                        // which are dropped here.
                        List<Runnable> pending = executorService.shutdownNow();
                        if (pending != null) {
                            pending.size();
                        }
                    }
                    AppHelper.ioExecutor = null;
                    // quitSafely lets messages already due run before the looper stops. The fields
                    // are then nulled, so later code sees the helpers as gone.
                    if (AppHelper.controlThread != null) AppHelper.controlThread.quitSafely();
                    AppHelper.controlThread = null;
                    AppHelper.mainHandler = null;
                    ThreadPoolExecutor threadPool = AppHelper.logExecutor;
                    if (threadPool != null) {
                        threadPool.shutdownNow();
                    }
                    AppHelper.logExecutor = null;
                    break;
                }
            case 3:
                for (ScheduledThreadPoolExecutor executor
                        : new ArrayList<ScheduledThreadPoolExecutor>(((AbstractMap) ExecutorRegistry.executors).keySet())) {
                    if (executor.isShutdown()) {
                        ExecutorRegistry.executors.remove(executor);
                        continue;
                    }
                    // purge drops cancelled tasks from the executor's queue so they stop holding
                    // memory.
                    executor.purge();
                }
                return;
            case 4:
                try {
                    File filesDir = Utils.getApp().getFilesDir();
                    ReportUtils.uploadCachedFiles(new File(filesDir, "sud/mgp/clog"));
                } catch (Exception e) {
                    e.printStackTrace();
                    ReportLogger.logError(e, new StringBuilder("ReportCacheCLogTask error:"), "ReportCacheCLogTask");
                }
                return;
            default:
                try {
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (androidx.emoji2.text.EmojiCompat.isConfigured()) {
                        androidx.emoji2.text.EmojiCompat.get().load();
                    }
                } catch (Throwable e) {
                    // The trace section is closed on the failure path too before the error is
                    // rethrown, so begin and end calls stay paired.
                    Trace.endSection();
                    throw e;
                }
                Trace.endSection();
                return;
        }
    }

    @Override
    public String toString() {
        // Only kind 1 has a custom name; every other kind uses the default Object form.
        switch (kind) {
            case 1:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }

}
