/*
 * Continuation object that lets MessageListStoreImpl.mergeMessages resume after it suspends.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MergeContinuation extends ContinuationImpl {
    public List messages;
    public int label;
    public final MessageListStoreImpl owner;
    public Object result;
    public MessageListStoreImpl repository;

    public MergeContinuation(MessageListStoreImpl messageListStoreImpl, ContinuationImpl continuation) {
        super(continuation);
        this.owner = messageListStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and calls mergeMessages again with this object and a null
        // list. Anything mergeMessages needs when it resumes must therefore come from this
        // continuation rather than from the argument.
        this.label |= Integer.MIN_VALUE;
        return MessageListStoreImpl.mergeMessages(this.owner, (List) null, this);
    }
}
