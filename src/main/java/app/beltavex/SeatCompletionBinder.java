/*
 * Fills a completion-handler holder for a seat-taking call on one seat index. Kind 0 wires the
 * seat-change outcome, and any other kind wires the direct take-seat outcome. In both cases the
 * success action is a SeatToast and the failure handler is a SeatFailureCallback, built with the
 * same controller, index and kind, so success and failure log the same operation and seat.
 */
package app.beltavex;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.tornerix.LambdaHolder;

public final class SeatCompletionBinder extends Lambda implements Function1 {
    public final int kind;
    public final SeatController presenter;
    public final int index;

    public SeatCompletionBinder(SeatController presenter, int index, int kind) {
        super(1);
        this.kind = kind;
        this.presenter = presenter;
        this.index = index;
    }

    // 绑定上麦成功与失败回调
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                LambdaHolder lambdaHolder = (LambdaHolder) obj;
                // A null holder throws here, before either field is written.
                Intrinsics.checkNotNullParameter(lambdaHolder, "$this$completionHandler");
                SeatController presenter = this.presenter;
                int index = this.index;
                lambdaHolder.action = new SeatToast(presenter, index, 0);
                lambdaHolder.handler = new SeatFailureCallback(presenter, index, 0);
                return Unit.INSTANCE;
            }
            // Covers kind 1 and any other value.
            default: {
                LambdaHolder lambdaHolder = (LambdaHolder) obj;
                Intrinsics.checkNotNullParameter(lambdaHolder, "$this$completionHandler");
                SeatController presenter = this.presenter;
                int index = this.index;
                lambdaHolder.action = new SeatToast(presenter, index, 1);
                lambdaHolder.handler = new SeatFailureCallback(presenter, index, 1);
                return Unit.INSTANCE;
            }
        }
    }
}
