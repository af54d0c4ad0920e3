/*
 * A two-argument callback that takes a numeric code and a string, passes the code to
 * ErrorReporter.report, and returns Unit. Both modes do the same work; the two shared instances
 * differ only in mode.
 */
package app.liveroom;

import kotlin.jvm.internal.Intrinsics;

import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;

import java.util.Set;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ListenerFunction extends Lambda implements Function2 {
    public static final ListenerFunction instanceZero = new ListenerFunction(2, 0);
    public static final ListenerFunction instanceOne = new ListenerFunction(2, 1);
    public final int mode;

    public ListenerFunction(int i, int i2) {
        // The first argument is the function arity, 2 for both shared instances.
        super(i);
        this.mode = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The first argument must be a Number, or the cast fails; only its int value is
                // reported.
                int intValue = ((Number) obj).intValue();
                // The string is only checked for null and is never reported; a null second
                // argument throws here, before any report.
                Intrinsics.checkNotNullParameter((String) obj2, "<anonymous parameter 1>");
                Set set = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(intValue);
                return Unit.INSTANCE;
        }
        int intValue2 = ((Number) obj).intValue();
        Intrinsics.checkNotNullParameter((String) obj2, "<anonymous parameter 1>");
        Set set2 = ErrorCodeConstants.ignoredErrorCodes;
        ErrorReporter.report(intValue2);
        return Unit.INSTANCE;
    }
}
