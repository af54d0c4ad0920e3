package gift;

import androidx.lifecycle.LifecycleCoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for a suspended GiftSender.sendGiftWithRetry call. L$0 to L$2 keep its locals across the
 * suspension.
 */
public final class GroupSendContinuation extends ContinuationImpl {

    public GiftSender L$0;

    public LifecycleCoroutineScope L$1;

    public Function1 L$2;

    public Object result;

    public int label;

    public final GiftSender this$0;

    public GroupSendContinuation(GiftSender giftSender, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = giftSender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resume, so sendGiftWithRetry continues from this frame's saved
        // fields.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendGiftWithRetry(null, null, null, this);
    }

}
