package threads;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the thread of a background worker; kind 3 is the active-resource cache's cleaner, which
 * runs at background priority.
 */
public final class ThreadFactoryImpl implements ThreadFactory {
    public final int kind;

    public ThreadFactoryImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "active-resources");
    }
}
