/*
 * Holds the suspended state of SendGiftCache.sendGift, keeping a SendAttempt and a GiftIntent
 * across the suspension. On resume it stores the result, sets label's sign bit and calls sendGift
 * again with this frame.
 */
package gift;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TierSendContinuation extends ContinuationImpl {

    public SendAttempt L$0;
    public GiftIntent L$1;
    public Object result;
    public int label;
    public final SendGiftCache this$0;

    public TierSendContinuation(SendGiftCache sendGiftCache, Continuation continuation) {
        super(continuation);
        this.this$0 = sendGiftCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendGift(null, null, null, null, null, null, this);
    }

}
