/*
 * Routes a click to one of two hosts, chosen by the constructor used. Mode 0 passes a benefit
 * toggle from a tier panel to the panel's onBenefit callback. Mode 1 turns an order action kind
 * into one of four things: a confirm dialog, a reason input dialog, a contact call or a direct
 * performAction on the order detail activity. The host and payload fields hold different types in
 * each mode and are cast back in onClick, so each constructor must store the types its mode reads.
 */
package app.gift2;


import com.brinobex.voice.R;
import android.view.KeyEvent;
import android.view.View;

import com.brinobex.voice.core.network.NobleAssetTierDto;
import com.brinobex.voice.core.network.OrderRow;
import com.brinobex.voice.ui.order.OrderDetailActivity;

import app.order.OrderActionCallback;
import app.order.RefundReasonCallback;
import app.ui.DialogHelper;
import kotlin.jvm.functions.Function3;

/**
 * Mode 0 toggles a benefit of a tier in a {@link NobleTierPanel}; mode 1 handles an order action button in
 * {@link OrderDetailActivity}.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set to 0 by the panel constructor and 1 by the activity constructor; onClick treats any
     * value other than 0 as the order branch.
     */
    public final int mode;
    /**
     * Typed as KeyEvent.Callback so one field can hold either the panel or the activity; onClick
     * casts it back according to mode.
     */
    public final KeyEvent.Callback host;
    public final Object payload;
    public final String kind;
    public final boolean flag;

    public ActionClickListener(NobleTierPanel panel, NobleAssetTierDto tier, String kind, boolean flag) {
        this.mode = 0;
        this.host = panel;
        this.payload = tier;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        boolean flag = this.flag;
        Object payload = this.payload;
        String kind = this.kind;
        KeyEvent.Callback host = this.host;
        switch (this.mode) {
            case 0: {
                NobleTierPanel panel = (NobleTierPanel) host;
                NobleAssetTierDto dto = (NobleAssetTierDto) payload;
                // The toggle is dropped while the panel is purchasing or loading a quote, and also
                // when onBenefit is null.
                if (!panel.purchasing && !panel.quoteLoading) {
                    Function3 onBenefit = panel.onBenefit;
                    if (onBenefit != null) {
                        // Sends the inverse of the stored flag, so a listener built with true asks
                        // for false, and one built with false asks for true.
                        onBenefit.invoke(dto.getCode(), kind, !flag);
                    }
                }
                return;
            }
            default: {
                OrderDetailActivity activity = (OrderDetailActivity) host;
                OrderRow row = (OrderRow) payload;
                switch (kind) {
                    case "confirm": {
                        // Here flag picks the prompt: true gives the longer text saying payment is
                        // settled once the service is done.
                        String message = flag
                                ? "确认服务已完成？完成后将结算给达人"
                                : "确认已完成服务？";
                        // The last argument differs by action (2 for confirm, 1 for cancel, 0 for
                        // delete), and the same callback class handles all three.
                        OrderActionCallback callback = new OrderActionCallback(activity, kind, 2);
                        DialogHelper.showConfirmDialogWithDefaults(activity, message, null, null, null, R.color.voice_danger,
                                callback, null, 348);
                        return;
                    }
                    case "refund_apply":
                        // The refund apply and refund reject dialogs share RefundReasonCallback,
                        // told apart by the final 0 or 1.
                        DialogHelper.showInputDialog(activity, "申请退款", "请填写退款原因", null, null,
                                new RefundReasonCallback(activity, kind, 0), 56);
                        return;
                    case "refund_reject":
                        DialogHelper.showInputDialog(activity, "拒绝退款", "请填写拒绝原因（将转客服介入）", null, null,
                                new RefundReasonCallback(activity, kind, 1), 56);
                        return;
                    case "contact":
                        // Only this case reads the order row; every other case acts on the kind
                        // alone.
                        activity.contactCounterpart(row);
                        return;
                    case "cancel": {
                        OrderActionCallback callback = new OrderActionCallback(activity, kind, 1);
                        DialogHelper.showConfirmDialogWithDefaults(activity, "确定取消订单？冻结金币将退回", null, null, null,
                                R.color.voice_danger, callback, null, 348);
                        return;
                    }
                    case "delete": {
                        OrderActionCallback callback = new OrderActionCallback(activity, kind, 0);
                        DialogHelper.showConfirmDialogWithDefaults(activity, "删除后该订单将从我的列表移除，确定删除？", null, null, null,
                                R.color.voice_danger, callback, null, 348);
                        return;
                    }
                    default:
                        break;
                }
                // Any kind not matched above goes straight to performAction with a null second
                // argument, with no dialog first.
                activity.performAction(kind, null);
                return;
            }
        }
    }

    /**
     * Builds the order-action variant (mode 1); the row is kept as the payload for the contact
     * case.
     */
    public ActionClickListener(OrderDetailActivity activity, String kind, OrderRow row, boolean flag) {
        this.mode = 1;
        this.host = activity;
        this.kind = kind;
        this.payload = row;
        this.flag = flag;
    }
}
