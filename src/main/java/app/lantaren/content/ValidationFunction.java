/*
 * One-argument function with two shared instances. CLEAR_ACTION (kind 0) reports an integer error
 * code through ErrorReporter. CHECK_ACTION (kind 1) accepts any non-null string and always answers
 * true.
 */
package app.lantaren.content;

import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ValidationFunction extends Lambda implements Function1 {
    public final int kind;
    public static final ValidationFunction CLEAR_ACTION = new ValidationFunction(1, 0);
    public static final ValidationFunction CHECK_ACTION = new ValidationFunction(1, 1);

    public ValidationFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // The argument must be a Number; its int value is reported and Unit is returned.
                int code = ((Number) p1).intValue();
                Set codes = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(code);
                return Unit.INSTANCE;
            default:
                String name = (String) p1;
                Intrinsics.checkNotNullParameter(name, "it");
                return Boolean.TRUE;
        }
    }
}
