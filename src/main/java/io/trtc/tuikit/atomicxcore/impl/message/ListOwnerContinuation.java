/*
 * Saves the suspended state of MessageActionStoreImpl.fetchReactions in its fields: the member
 * list, the last delivered result and the step label. When resumed, it stores the delivered value
 * and calls fetchReactions again with this object as its continuation.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListOwnerContinuation extends ContinuationImpl {
    public final MessageActionStoreImpl owner;
    public Object result;
    public List members;
    public int label;

    public ListOwnerContinuation(MessageActionStoreImpl messageActionStoreImpl, ContinuationImpl continuation) {
        super(continuation);
        this.owner = messageActionStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the lower bits of label, which hold the step, unchanged.
        this.label |= Integer.MIN_VALUE;
        return MessageActionStoreImpl.fetchReactions(this.owner, null, this);
    }
}
