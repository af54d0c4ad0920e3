/*
 * Holds the resume result, step label and owning view for a suspended
 * CallPipView.observeActiveCall call. Resuming passes this object back into that method, which
 * reads the label to continue from the saved step.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.pip;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PipLayoutContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CallPipView owner;

    public PipLayoutContinuation(CallPipView owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // mark the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return CallPipView.observeActiveCall(this.owner, this);
    }
}
