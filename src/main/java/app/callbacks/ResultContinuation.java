/*
 * Keeps the suspend state for TuiLoginManager.login. invokeSuspend stores the resumed value, sets
 * the sign bit of label and re-enters login on the owning manager with a null argument and itself.
 */
package app.callbacks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TuiLoginManager owner;

    public ResultContinuation(TuiLoginManager tuiLoginManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = tuiLoginManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.login(null, this);
    }
}
