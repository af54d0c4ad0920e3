/*
 * Adapts a success, code and message callback into a suspended coroutine. Mode 0 resumes with a
 * ConnectionState: Connected on success, or a Failure holding the code. Every other mode resumes
 * with Unit, or with an IllegalStateException that carries the code and the error text.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.ResultKt;

/** Resumes a pending continuation with the outcome of an IM or TUILiveKit login. */
public final class ImLoginCallback extends Lambda implements Function3 {
    public final int mode;
    public final CancellableContinuation continuation;

    public ImLoginCallback(CancellableContinuation continuation, int mode) {
        super(3);
        this.mode = mode;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (mode) {
            case 0: {
                boolean bl = ((Boolean) obj).booleanValue();
                int n = ((Number) obj2).intValue();
                String string = (String) obj3;
                Intrinsics.checkNotNullParameter(string, "<anonymous parameter 2>");
                CancellableContinuation cont = this.continuation;
                // Resuming a continuation that has already resumed throws, so mode 0 checks
                // isActive and quietly drops a late or repeated answer.
                if (cont.isActive()) {
                    // The incoming message is ignored and replaced by a fixed text; only the
                    // numeric code is kept.
                    ConnectionState state = bl ? Connected.INSTANCE : new Failure(n, "\u6d88\u606f\u8fde\u63a5\u6682\u4e0d\u53ef\u7528");
                    cont.resumeWith(state);
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean bl = ((Boolean) obj).booleanValue();
                int n = ((Number) obj2).intValue();
                String string = (String) obj3;
                Intrinsics.checkNotNullParameter(string, "error");
                Unit unit = Unit.INSTANCE;
                CancellableContinuation cont = this.continuation;
                // Unlike mode 0, this branch has no isActive check, so each callback instance must
                // be invoked at most once.
                if (bl) {
                    cont.resumeWith(unit);
                } else {
                    Throwable throwable = new IllegalStateException(androidx.security.crypto.a_2.i(n, "TUILiveKit \u767b\u5f55\u5931\u8d25(", "):", string));
                    // createFailure wraps the exception, so the suspended caller sees it thrown at
                    // its suspension point.
                    cont.resumeWith(ResultKt.createFailure(throwable));
                }
                return unit;
            }
        }
    }
}
