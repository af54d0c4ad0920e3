/*
 * Carries the state for resuming l_2.i with its owner: the resumption value and a label.
 */
package app.livekit.coguest;

import app.livekit.coguest.l_2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResumeContinuation extends ContinuationImpl {
    public final l_2 owner;
    public Object result;
    public int label;

    public ResumeContinuation(l_2 owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit, keeping its other bits, then calls i; suspension is always
        // reported.
        this.label |= Integer.MIN_VALUE;
        l_2.i(this.owner, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
