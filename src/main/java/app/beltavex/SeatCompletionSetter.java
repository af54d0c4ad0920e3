/*
 * Preset builders that set only the failure handler on a completion-handler holder and leave its
 * success action untouched. NO_OP (kind 0) pairs with REPORT_ERROR, CANCEL (kind 1) with
 * CANCEL_INVITATION_FAILED, and ADMIN (kind 2, or any other kind) with TAKE_BY_ADMIN_FAILED.
 */
package app.beltavex;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.tornerix.LambdaHolder;

public final class SeatCompletionSetter extends Lambda implements Function1 {
    public static final SeatCompletionSetter NO_OP = new SeatCompletionSetter(1, 0);
    public static final SeatCompletionSetter CANCEL = new SeatCompletionSetter(1, 1);
    public static final SeatCompletionSetter ADMIN = new SeatCompletionSetter(1, 2);

    public final int kind;

    /**
     * argCount becomes the Lambda arity. Every preset passes 1, which matches Function1.
     */
    public SeatCompletionSetter(int argCount, int kind) {
        super(argCount);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                LambdaHolder lambdaHolder = (LambdaHolder) obj;
                // A null holder throws before the handler is set.
                Intrinsics.checkNotNullParameter(lambdaHolder, "$this$completionHandler");
                lambdaHolder.handler = SeatErrorCallback.REPORT_ERROR;
                return Unit.INSTANCE;
            }
            case 1: {
                LambdaHolder lambdaHolder = (LambdaHolder) obj;
                Intrinsics.checkNotNullParameter(lambdaHolder, "$this$completionHandler");
                lambdaHolder.handler = SeatErrorCallback.CANCEL_INVITATION_FAILED;
                return Unit.INSTANCE;
            }
            // Reached by ADMIN and by any kind other than 0 or 1.
            default: {
                LambdaHolder lambdaHolder = (LambdaHolder) obj;
                Intrinsics.checkNotNullParameter(lambdaHolder, "$this$completionHandler");
                lambdaHolder.handler = SeatErrorCallback.TAKE_BY_ADMIN_FAILED;
                return Unit.INSTANCE;
            }
        }
    }
}
