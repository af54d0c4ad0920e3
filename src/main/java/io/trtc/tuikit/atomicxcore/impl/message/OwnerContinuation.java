/*
 * Saves the suspended state of MessageActionStoreImpl.resolveQuotedMessages across a suspension:
 * two store references, a working ArrayList, the last delivered result and the step label.
 * Resuming stores the result, sets the sign bit of label and calls resolveQuotedMessages again
 * with this frame as its continuation.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public final MessageActionStoreImpl outerOwner;
    public MessageActionStoreImpl capturedOwner;
    public ArrayList items;
    public Object result;
    public int label;

    public OwnerContinuation(MessageActionStoreImpl messageActionStoreImpl, ContinuationImpl continuation) {
        super(continuation);
        this.outerOwner = messageActionStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MessageActionStoreImpl.resolveQuotedMessages(this.outerOwner, null, this);
    }
}
