/*
 * Resume point for the static PkManager.fetchBoard: invokeSuspend saves the resumed value in
 * result, sets the sign bit of label to mark a resume, and calls fetchBoard again with itself.
 */
package app.lantaren.pk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchBoardContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public FetchBoardContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        PkManager pkManager = PkManager.INSTANCE;
        return PkManager.fetchBoard(this);
    }
}
