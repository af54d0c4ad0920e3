package app.inbox;

import app.tornerix.LambdaHolder;
import app.beltavex.ResumeAction;
import app.beltavex.SeatJoinResultLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

// Callbacks bound to a pending continuation: type 0 resumes it on a Boolean
// result while it is still active, the other types install completion
// handlers on a LambdaHolder that resume it.
public final class CompletionCallback extends Lambda implements Function1 {
    public final int type;
    public final CancellableContinuationImpl continuation;

    public CompletionCallback(CancellableContinuationImpl cancellableContinuation, int i) {
        super(1);
        this.type = i;
        this.continuation = cancellableContinuation;
    }

    /** The form Kotlin callers use: suspendCancellableCoroutine hands a CancellableContinuationImpl as its public type. */
    public CompletionCallback(CancellableContinuation cancellableContinuation, int i) {
        this((CancellableContinuationImpl) cancellableContinuation, i);
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit;
        switch (this.type) {
            case 0:
                ((Boolean) obj).getClass();
                unit = Unit.INSTANCE;
                // Any non-null result resumes with the same unit value, whether true or false.
                if (this.continuation.isActive()) {
                    this.continuation.resumeWith(unit);
                }
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter((LambdaHolder) obj, "$this$completionHandler");
                unit = Unit.INSTANCE;
                ((LambdaHolder) obj).action = new ResumeAction(this.continuation, 0);
                ((LambdaHolder) obj).handler = new SeatJoinResultLambda(this.continuation, 0);
                return unit;
            default:
                Intrinsics.checkNotNullParameter((LambdaHolder) obj, "$this$completionHandler");
                unit = Unit.INSTANCE;
                ((LambdaHolder) obj).action = new ResumeAction(this.continuation, 3);
                ((LambdaHolder) obj).handler = new SeatJoinResultLambda(this.continuation, 1);
                return unit;
        }
    }
}
