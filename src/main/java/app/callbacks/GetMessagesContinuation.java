/*
 * Carries cursor and sessionId strings across suspensions of ensureLoggedIn. invokeSuspend records
 * the resumed value, sets the sign bit of label and re-enters ensureLoggedIn on the owning
 * LoginManager with placeholder null and 0 arguments and itself.
 */
package app.callbacks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend state for {@link LoginManager#ensureLoggedIn}. */
public final class GetMessagesContinuation extends ContinuationImpl {
    public String cursor;
    public String sessionId;
    public Object result;
    public int label;
    public final LoginManager owner;

    public GetMessagesContinuation(LoginManager loginManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = loginManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.ensureLoggedIn(null, 0, null, null, this);
    }
}
