/*
 * Keeps a userId across suspensions of LoginManager.fetchCurrentRoom. invokeSuspend stores the
 * resumed value, sets label's sign bit and re-enters the static fetchCurrentRoom with null
 * arguments and itself.
 */
package app.callbacks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadFlowContinuation extends ContinuationImpl {
    public String userId;
    public Object result;
    public int label;

    public LoadFlowContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        LoginManager loginManager = LoginManager.INSTANCE;
        return LoginManager.fetchCurrentRoom(null, null, this);
    }
}
