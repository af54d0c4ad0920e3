/*
 * Continuation object that lets MessageListStoreImpl.findMessageBySeq resume after it suspends.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.api.message.MessageQuoteInfo;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QuoteInfoContinuation extends ContinuationImpl {
    public int label;
    public final MessageListStoreImpl repository;
    public Object result;
    public MessageQuoteInfo quoteInfo;

    public QuoteInfoContinuation(MessageListStoreImpl messageListStoreImpl, ContinuationImpl continuation) {
        super(continuation);
        this.repository = messageListStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and reenters findMessageBySeq with this object and null
        // arguments. The values needed on resumption must therefore come from this continuation,
        // not from the arguments.
        this.label |= Integer.MIN_VALUE;
        return this.repository.findMessageBySeq((String) null, (MessageQuoteInfo) null, this);
    }
}
