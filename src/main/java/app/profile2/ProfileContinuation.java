/*
 * Coroutine continuation for the presenter's suspending invokeSafely call. When it resumes, it
 * stores the result, flags the label and re-enters invokeSafely with itself.
 */
package app.profile2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PublicProfilePresenter this$0;

    public ProfileContinuation(PublicProfilePresenter publicProfilePresenter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = publicProfilePresenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumption, so invokeSafely can tell it
        // apart from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.invokeSafely(null, this);
    }
}
