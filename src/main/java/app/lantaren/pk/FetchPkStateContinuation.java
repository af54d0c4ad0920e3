/*
 * Resume point for the static PkManager.fetchPkState: invokeSuspend saves the resumed value in
 * result, sets the sign bit of label to mark a resume, and calls fetchPkState again with this
 * object.
 */
package app.lantaren.pk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchPkStateContinuation extends ContinuationImpl {

    public PkManager manager;
    public String userId;
    public Object result;
    public int label;

    public FetchPkStateContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        PkManager pkManager = PkManager.INSTANCE;
        return PkManager.fetchPkState(this);
    }
}
