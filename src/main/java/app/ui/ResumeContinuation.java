/*
 * Holds the resumption state of a suspended AvatarBinder.fetchRoom call. Each resume stores the
 * value it received and calls fetchRoom again with this continuation.
 */
package app.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public ResumeContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as a resumption of the suspended fetch.
        this.label |= Integer.MIN_VALUE;
        return AvatarBinder.fetchRoom(null, null, this);
    }
}
