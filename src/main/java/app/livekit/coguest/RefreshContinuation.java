/*
 * Carries the state for resuming l_2.j with its controller: the last resumption value and a label.
 */
package app.livekit.coguest;

import app.livekit.coguest.l_2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RefreshContinuation extends ContinuationImpl {
    public final l_2 controller;
    public Object result;
    public int label;

    public RefreshContinuation(l_2 controller, ContinuationImpl continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The result of j is not passed on; this method always reports suspension to its caller.
        l_2.j(this.controller, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
