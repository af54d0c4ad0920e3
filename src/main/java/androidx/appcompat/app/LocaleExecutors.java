package androidx.appcompat.app;

/**
 * Reaches appcompat's package-private serial executor of the locale storage for ActionRunnable kind
 * 15 (its task wrapper): once a task has run, the next queued one is scheduled.
 */
public final class LocaleExecutors {
    private LocaleExecutors() {
    }

    public static void scheduleNext(Object executor) {
        ((AppLocalesStorageHelper.SerialExecutor) executor).scheduleNext();
    }
}
