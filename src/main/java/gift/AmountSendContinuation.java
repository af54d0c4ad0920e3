/*
 * Holds the suspended state of GiftSender.emitLatestCoins: a GiftSender in L$0 and a long in J$0.
 * On resume it stores the result, flags label's sign bit and re-enters that method with this
 * frame.
 */
package gift;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AmountSendContinuation extends ContinuationImpl {

    public GiftSender L$0;

    public long J$0;

    public Object result;

    public int label;

    public final GiftSender this$0;

    public AmountSendContinuation(GiftSender giftSender, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = giftSender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emitLatestCoins(null, this);
    }

}
