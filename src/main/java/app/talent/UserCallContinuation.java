/*
 * Holds the suspended state of VerifyManager.loadApplyStatus across suspensions. userApi keeps a
 * local between steps, and state records the resume point.
 */
package app.talent;

import app.verify.VerifyManager;
import com.brinobex.voice.core.network.UserApi;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserCallContinuation extends ContinuationImpl {
    public final VerifyManager service;

    public Object result;

    public int state;

    public UserApi userApi;

    public UserCallContinuation(VerifyManager verifyManager, ContinuationImpl continuation) {
        super(continuation);
        this.service = verifyManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so loadApplyStatus continues from the
        // saved state instead of starting over.
        this.state |= Integer.MIN_VALUE;
        return this.service.loadApplyStatus(null, null, this);
    }
}
