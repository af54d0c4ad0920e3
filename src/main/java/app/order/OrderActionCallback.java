/*
 * A zero-argument callback that asks an OrderDetailActivity to perform one stored action string
 * and then returns Unit. Every variant branch makes the same call with no extra payload, so the
 * variant value does not change the outcome.
 */
package app.order;

import com.brinobex.voice.ui.order.OrderDetailActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class OrderActionCallback extends Lambda implements Function0 {
    public final int variant;
    public final OrderDetailActivity activity;
    public final String action;

    /**
     * super(0) declares arity zero, which matches invoke taking no arguments.
     */
    public OrderActionCallback(OrderDetailActivity orderDetailActivity, String action, int variant) {
        super(0);
        this.variant = variant;
        this.activity = orderDetailActivity;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        OrderDetailActivity orderDetailActivity = this.activity;
        String action = this.action;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                int initialState = OrderDetailActivity.INITIAL_STATE;
                // The second argument stays null here. RefundReasonCallback fills that same slot
                // with a user-entered reason.
                orderDetailActivity.performAction(action, null);
                return unit;
            case 1:
                int initialState2 = OrderDetailActivity.INITIAL_STATE;
                orderDetailActivity.performAction(action, null);
                return unit;
            default:
                int initialState3 = OrderDetailActivity.INITIAL_STATE;
                orderDetailActivity.performAction(action, null);
                return unit;
        }
    }
}
