/*
 * Keeps the suspended state of BubbleStyleCache.loadDecoration between resumptions. The key and
 * repository fields hold its locals across a suspension, and invokeSuspend stores the resume
 * value, sets the sign bit of label and calls loadDecoration again with this object.
 */
package app.inbox;

import kotlinx.coroutines.Deferred;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public String key;
    public Deferred repository;
    public Object result;
    public int label;

    public LoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BubbleStyleCache.INSTANCE.loadDecoration(null, this);
    }
}
