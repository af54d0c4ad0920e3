/*
 * Holds resumption state for PendingHeadlineStore.getPendingHeadline. Its fields keep the store,
 * account, key and version across a suspension, and resuming re-enters that method with this
 * object.
 */
package broadcast;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.Pair;

public final class RepositoryCallContinuation extends ContinuationImpl {
    public PendingHeadlineStore store;
    public String account;
    public Pair key;
    public long version;
    public Object result;
    public int label;

    public final PendingHeadlineStore this$0;

    public RepositoryCallContinuation(PendingHeadlineStore outer, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label tells getPendingHeadline that it is being resumed rather than
        // called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getPendingHeadline(null, null, this);
    }
}
