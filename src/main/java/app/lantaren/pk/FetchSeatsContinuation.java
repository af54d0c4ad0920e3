/*
 * Resume point for the static PkManager.fetchSeats: the resumed value goes into result, the sign
 * bit of label marks a resume, and fetchSeats is called again with this object.
 */
package app.lantaren.pk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchSeatsContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public String userId;

    public FetchSeatsContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        PkManager pkManager = PkManager.INSTANCE;
        return PkManager.fetchSeats(this);
    }
}
