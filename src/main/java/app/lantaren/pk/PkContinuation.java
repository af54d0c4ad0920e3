/*
 * Holds the suspended state of PkManager.startPk. On resumption it stores the result, sets the
 * sign bit of label and calls startPk again with this frame.
 */
package app.lantaren.pk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PkContinuation extends ContinuationImpl {
    public Object result;
    public PkManager state;
    public int label;
    public final PkManager manager;

    public PkContinuation(PkManager pkManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = pkManager;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.startPk(this);
    }
}
