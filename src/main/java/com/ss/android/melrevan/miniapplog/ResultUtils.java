package com.ss.android.melrevan.miniapplog;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import kotlin.ResultKt;

/**
 * The small result and view helpers the pay SDK's callers share: a failed kotlin.Result value for
 * a throwable (under the three names its callers use), rethrowing a failed one, logging a
 * throwable that is not rethrown, and binding the copy button of a shown id.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** A kotlin.Result failure holding the throwable. */
    public static Object failure(Throwable throwable) {
        return ResultKt.createFailure(throwable);
    }

    public static Object createFailure(Throwable throwable) {
        return ResultKt.createFailure(throwable);
    }

    public static Object wrapFailure(Throwable throwable) {
        return ResultKt.createFailure(throwable);
    }

    /** Rethrows the throwable a kotlin.Result failure holds; a success value passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Logs a throwable that its caller deliberately does not rethrow. */
    public static void logThrowable(Throwable throwable) {
        Log.w("MelreVan", "ignored failure", throwable);
    }

    /** Binds the copy button of a shown id (see a_2.y). */
    public static void bindCopy(View copyButton, TextView idView, String id) {
        a_2.y(copyButton, idView, id);
    }
}
