/*
 * Records an uncaught exception as a crash event and then ends the process. The first crash writes
 * one JAVA_CRASH JSON event to the reporter's queue. The previously installed handler then gets
 * the same thread and throwable. Whatever that handler does, the process is killed and exits with
 * status 10.
 */
package app.dispatch;

import android.os.Process;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The handler that was active before this one. It is null when there was none, and then the
     * process is ended directly.
     */
    public final Thread.UncaughtExceptionHandler previousHandler;
    public final CrashReporter reporter;

    public CrashHandler(CrashReporter crashReporter, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.reporter = crashReporter;
        this.previousHandler = uncaughtExceptionHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        CrashReporter crashReporter = this.reporter;
        Intrinsics.checkNotNullParameter(crashReporter, "this$0");
        // The flag is set once and never cleared here, so only the first crash to reach this point
        // writes an event. Later or concurrent calls skip straight to delegation.
        if (crashReporter.initialized.compareAndSet(false, true)) {
            try {
                String className = th.getClass().getName();
                String message = th.getMessage();
                String description = EventTextSanitizer.describeThrowable(th);
                String threadName = thread.getName();
                Intrinsics.checkNotNullExpressionValue(threadName, "getName(...)");
                crashReporter.reportQueue.writeJsonEvent(CrashReporter.createEvent(crashReporter, "JAVA_CRASH", className, message == null ? "" : message, description, threadName, null, 224));
            } catch (Throwable th2) {
                // Any failure while building or writing the event is swallowed, so the previous
                // handler still runs.
                ResultKt.createFailure(th2);
            }
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.previousHandler;
        if (uncaughtExceptionHandler != null) {
            try {
                uncaughtExceptionHandler.uncaughtException(thread, th);
            } catch (Throwable th2) {
                // If the previous handler throws, the process is still ended the same way as when
                // it returns.
                Process.killProcess(Process.myPid());
                System.exit(10);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
        }
        Process.killProcess(Process.myPid());
        System.exit(10);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
