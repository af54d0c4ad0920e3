/*
 * Resume point for the suspended LoginStateManager.isLoggedInAndFresh call: it stores the value
 * delivered on resumption and re-enters that method with this continuation.
 */
package app.inbox;

import android.app.Application;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link LoginStateManager#isLoggedInAndFresh}.
 */
public final class LoginFreshnessContinuation extends ContinuationImpl {
    public LoginStateManager service;
    public Application appContext;
    public long startTime;
    public boolean active;
    public int retryCount;
    public Object result;
    public int label;
    public final LoginStateManager this$0;

    public LoginFreshnessContinuation(LoginStateManager loginStateManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = loginStateManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Re-enters with null as the first argument and this continuation, and returns whatever
        // that call returns.
        return (Object) this.this$0.isLoggedInAndFresh(null, this);
    }
}
