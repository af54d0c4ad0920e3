/*
 * Resume frame for WeChatShare.loadThumbnail that holds no state of its own; it records the
 * outcome and re-enters loadThumbnail with itself.
 */
package app.norrelor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShareSuspendContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public ShareSuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit lets loadThumbnail treat this call as a resumption.
        this.label |= Integer.MIN_VALUE;

        return WeChatShare.loadThumbnail(null, null, this);
    }
}
