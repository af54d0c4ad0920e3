/*
 * Saves the resumed value in result and sets the top bit of label, then calls AppSession.execute
 * again with this continuation. The set bit lets execute tell a resume from a first call and carry
 * on from its stored label.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AppSession session;

    public SuspendContinuation(AppSession appSession, Continuation continuation) {
        super(continuation);
        this.session = appSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppSession.execute(this.session, null, this);
    }
}
