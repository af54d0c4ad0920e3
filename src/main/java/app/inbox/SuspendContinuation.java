/*
 * Keeps the suspended state of WearingIconFetcher.loadPieceBitmap. invokeSuspend stores the resume
 * value, sets the sign bit of label and calls loadPieceBitmap again with this object.
 */
package app.inbox;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return WearingIconFetcher.INSTANCE.loadPieceBitmap(null, 0, 0, this);
    }
}
