/*
 * Keeps searchMessages' state across a suspension: four ints, the store and a SearchOption, along
 * with the resume result and label. When resumed, it re-enters the static searchMessages with
 * itself as the continuation.
 */
package io.trtc.tuikit.atomicxcore.impl.search;

import io.trtc.tuikit.atomicxcore.api.search.SearchOption;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for SearchStoreImpl.searchMessages.
public final class SearchOptionContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    public int label;
    public final SearchStoreImpl this$0;
    public SearchStoreImpl L$0;
    public SearchOption L$1;

    public SearchOptionContinuation(SearchStoreImpl searchStore, ContinuationImpl that) {
        super(that);
        this.this$0 = searchStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set and its low bits kept. Both plain arguments below are
        // passed as null, and the store goes in as this$0.
        this.label |= Integer.MIN_VALUE;
        return SearchStoreImpl.searchMessages(this.this$0, null, null, this);
    }
}
