/*
 * Holds the suspended state of PkManager.cancelPk, saving each resumed value in result and calling
 * cancelPk again on the instance kept in room.
 */
package app.lantaren.pk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CancelPkContinuation extends ContinuationImpl {

    public PkManager manager;
    public Object result;
    public int label;
    public final PkManager room;

    public CancelPkContinuation(PkManager pkManager, ContinuationImpl continuation) {
        super(continuation);
        this.room = pkManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks this call as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.room.cancelPk(this);
    }
}
