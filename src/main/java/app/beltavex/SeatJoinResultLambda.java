/*
 * Two-argument callback, given an error code and a message, that resumes a waiting coroutine with
 * an IllegalStateException failure. Kind 0 picks its message from the code and resumes only if the
 * continuation is still active. Any other kind uses the callback's own message and resumes without
 * that check.
 */
package app.beltavex;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.text.StringsKt;
import kotlin.ResultKt;

public final class SeatJoinResultLambda extends Lambda implements Function2 {
    public final CancellableContinuationImpl continuation;
    public final int kind;

    public SeatJoinResultLambda(CancellableContinuationImpl cancellableContinuation, int i) {
        super(2);
        this.kind = i;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Object obj;
        switch (this.kind) {
            case 0:
                {
                    int intValue = ((Number) p0).intValue();
                    String str = (String) p1;
                    Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
                    CancellableContinuationImpl cancellableContinuation = this.continuation;
                    // Checking isActive skips a continuation that was already cancelled or
                    // resumed.
                    if (cancellableContinuation.isActive()) {
                        // Code 100200 selects one fixed message; every other code, including zero,
                        // selects the second.
                        String str2 = intValue == 100200 ? "麦位已锁，无法加入游戏" : "上麦未完成，无法加入游戏，请重试";
                        obj = ResultKt.createFailure(new IllegalStateException(str2));
                        cancellableContinuation.resumeWith(obj);
                    }
                    return Unit.INSTANCE;
                }
            default:
                ((Number) p0).intValue();
                String message = (String) p1;
                Intrinsics.checkNotNullParameter(message, "message");
                String str3 = message;
                // A blank or whitespace-only message is replaced by a fixed fallback, so the
                // exception never carries empty text.
                if (StringsKt.isBlank(str3)) {
                    str3 = "抱上麦位失败";
                }
                obj = ResultKt.createFailure(new IllegalStateException(str3));
                this.continuation.resumeWith(obj);
                return Unit.INSTANCE;
        }
    }
}
