/*
 * Keeps fillConversationInfo's state across a suspension. L$0 holds a list that must survive it,
 * result receives the value the coroutine is resumed with, and label records where execution
 * stands. Resumption re-enters fillConversationInfo with this object as its continuation.
 */
package io.trtc.tuikit.atomicxcore.impl.search;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for SearchStoreImpl.fillConversationInfo.
public final class SearchListContinuation extends ContinuationImpl {
    public List L$0;
    public Object result;
    public int label;
    public final SearchStoreImpl this$0;

    public SearchListContinuation(SearchStoreImpl searchStore, ContinuationImpl that) {
        super(that);
        this.this$0 = searchStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its low bits, then re-enters the method with
        // null as the list argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fillConversationInfo(null, this);
    }
}
