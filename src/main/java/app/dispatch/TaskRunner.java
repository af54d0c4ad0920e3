/*
 * Runs one of three crash-reporter jobs, chosen by kind. Kind 0 reports past exit reasons and then
 * starts an upload. Kind 1 performs a pending upload and handles its retry backoff. Any other kind
 * starts an upload again. After a failure, kind 1 schedules a new kind-2 runner on the reporter's
 * executor, so failed uploads loop back through scheduleUpload.
 */
package app.dispatch;

import app.util3.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Result.Failure;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final CrashReporter reporter;

    public TaskRunner(CrashReporter crashReporter, int i) {
        this.kind = i;
        this.reporter = crashReporter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CrashReporter crashReporter = this.reporter;
                Intrinsics.checkNotNullParameter(crashReporter, "this$0");
                try {
                    // Errors while reading exit reasons are dropped, so the upload below is still
                    // scheduled.
                    crashReporter.reportExitReasons();
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                crashReporter.scheduleUpload();
                return;
            case 1:
                CrashReporter crashReporter2 = this.reporter;
                Intrinsics.checkNotNullParameter(crashReporter2, "this$0");
                AtomicBoolean atomicBoolean = crashReporter2.flushRunning;
                Object uploadResult;
                try {
                    // An exception from getting the uploader or from the upload becomes a Failure
                    // and so counts as a failed upload.
                    uploadResult = ((CrashUploader) crashReporter2.lazyContext.getValue()).uploadPending();
                } catch (Throwable th2) {
                    try {
                        uploadResult = ResultKt.createFailure(th2);
                    } catch (Throwable th3) {
                        atomicBoolean.set(false);
                        crashReporter2.retryCount = 0;
                        throw th3;
                    }
                }
                boolean booleanValue;
                try {
                    // A result of type Failure counts as failure. A non-Boolean result throws
                    // ClassCastException, which clears the flag and resets retryCount.
                    booleanValue = (Boolean) (uploadResult instanceof Failure ? Boolean.FALSE : uploadResult);
                } catch (Throwable th2) {
                    atomicBoolean.set(false);
                    crashReporter2.retryCount = 0;
                    throw th2;
                }
                // flushRunning is cleared before any retry is scheduled.
                atomicBoolean.set(false);
                if (!booleanValue) {
                    int i = crashReporter2.retryCount;
                    if (i < 5) {
                        crashReporter2.retryCount = i + 1;
                        // Backoff doubles from 30 s: retryCount 0 gives 30 s, 1 gives 60 s, then
                        // 120, 240 and 480 s. The 900 s cap is never reached because the count
                        // stops at 5.
                        long coerceAtMostLong = CommonUtils.coerceAtMostLong(30L << i, 900L);
                        crashReporter2.executor.schedule(new TaskRunner(crashReporter2, 2), coerceAtMostLong, TimeUnit.SECONDS);
                        return;
                    }
                }
                // After five failed retries, retryCount stays at 5, so no retry is scheduled until
                // a successful upload resets it to 0.
                if (booleanValue) {
                    crashReporter2.retryCount = 0;
                    return;
                }
                return;
            default:
                CrashReporter crashReporter3 = this.reporter;
                Intrinsics.checkNotNullParameter(crashReporter3, "this$0");
                crashReporter3.scheduleUpload();
                return;
        }
    }
}
