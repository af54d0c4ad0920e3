/*
 * A one-argument callback that takes a reason string and passes it, together with the stored
 * action, to OrderDetailActivity.performAction. Variant 0 requires a non-blank reason and shows a
 * prompt toast instead of acting when the reason is blank. Any other variant forwards the reason
 * as it is, even when blank.
 */
package app.order;

import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.ui.order.OrderDetailActivity;

import app.util5.StringUtils2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RefundReasonCallback extends Lambda implements Function1 {
    public final int variant;
    public final OrderDetailActivity activity;
    public final String action;

    public RefundReasonCallback(OrderDetailActivity orderDetailActivity, String action, int variant) {
        // super(1) declares arity one, matching invoke taking the single reason argument.
        super(1);
        this.variant = variant;
        this.activity = orderDetailActivity;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        OrderDetailActivity orderDetailActivity = this.activity;
        String action = this.action;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                String refundReason = (String) obj;
                // The argument must be a non-null String. A null fails this check with an
                // exception before performAction is reached.
                Intrinsics.checkNotNullParameter(refundReason, "reason");
                if (StringUtils2.isBlank(refundReason)) {
                    AppToast.INSTANCE.show("请填写退款原因");
                } else {
                    orderDetailActivity.performAction(action, refundReason);
                }
                return unit;
            default:
                String reason = (String) obj;
                Intrinsics.checkNotNullParameter(reason, "reason");
                orderDetailActivity.performAction(action, reason);
                return unit;
        }
    }
}
