/*
 * Continuation object that lets MessageListStoreImpl.fetchQuotedMessage resume after it suspends.
 * It holds label and result, plus fields for a message ID, quote info and a store.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.api.message.MessageQuoteInfo;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QuoteLoadContinuation extends ContinuationImpl {
    public int label;
    public String messageID;
    public final MessageListStoreImpl owner;
    public Object result;
    public MessageQuoteInfo quoteInfo;
    public MessageListStoreImpl repository;

    public QuoteLoadContinuation(MessageListStoreImpl messageListStoreImpl, ContinuationImpl continuation) {
        super(continuation);
        this.owner = messageListStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and calls fetchQuotedMessage again with null arguments and
        // this object. A resumed call must read its inputs from this continuation rather than from
        // the arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchQuotedMessage((String) null, (MessageQuoteInfo) null, this);
    }
}
