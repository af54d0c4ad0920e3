/*
 * Suspension state for MessageListStoreImpl.findMessageByTimestamp. When resumed it records the
 * incoming result and sets the high bit of label.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.api.message.MessageQuoteInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageQuoteContinuation extends ContinuationImpl {
    public final MessageListStoreImpl owner;
    public Object result;
    public int label;
    public MessageQuoteInfo quoteInfo;

    public MessageQuoteContinuation(MessageListStoreImpl owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters the method with this object as its continuation, passes null, null and 0 as
        // they stand, and returns whatever that call returns.
        return this.owner.findMessageByTimestamp(null, null, 0, (Continuation)this);
    }
}
