/*
 * A single click listener whose type field picks one of four behaviours on an OrderCreateDialog.
 * It can close the dialog, step the round count down or up within 1 to 99 and reprice, or check
 * the selection and start submitting the order. All of these branches read or change fields that
 * live on the dialog: rounds, selectedSkill, selectedCouponId, quote and submit. Submission runs
 * as an OrderSubmitter coroutine in the dialog's view lifecycle scope.
 */
package app.order;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.OrderQuoteView;
import com.brinobex.voice.core.network.TalentSkillPriceView;

import app.util5.StringUtils2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class OrderClickListener implements View.OnClickListener {
    /**
     * 0 dismisses the dialog, 1 lowers the round count, 2 raises it, and any other value submits
     * the order.
     */
    public final int type;
    public final OrderCreateDialog fragment;

    public OrderClickListener(OrderCreateDialog orderCreateDialog, int type) {
        this.type = type;
        this.fragment = orderCreateDialog;
    }

    @Override
    public final void onClick(View view) {
        OrderCreateDialog orderCreateDialog = this.fragment;
        switch (this.type) {
            case 0:
                BottomSheetDialogFragment dialog = orderCreateDialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(orderCreateDialog, "this$0");
                // Rounds never go below 1 through this path. For example, a tap at 2 gives 1, and
                // a tap at 1 changes nothing and skips the price refresh.
                if (orderCreateDialog.rounds > 1) {
                    orderCreateDialog.rounds--;
                    orderCreateDialog.refreshPrice();
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(orderCreateDialog, "this$0");
                // The upper bound is 99. A tap at 98 gives 99, and later taps are ignored without
                // refreshing the price.
                if (orderCreateDialog.rounds < 99) {
                    orderCreateDialog.rounds++;
                    orderCreateDialog.refreshPrice();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(orderCreateDialog, "this$0");
                TalentSkillPriceView talentSkillPriceView = orderCreateDialog.selectedSkill;
                // A skill must be chosen before anything else is checked. Without one, a prompt
                // toast appears and nothing is submitted.
                if (talentSkillPriceView == null) {
                    AppToast.INSTANCE.show("请选择技能");
                } else {
                    Long couponId = orderCreateDialog.selectedCouponId;
                    OrderQuoteView orderQuoteView = orderCreateDialog.quote;
                    // Submission goes ahead when no coupon is chosen, when no quote has been
                    // loaded, or when the quote says the coupon is usable. It is blocked only when
                    // a coupon is chosen and the loaded quote rejects it.
                    if (couponId == null || orderQuoteView == null || orderQuoteView.getUsable()) {
                        TextView textView = orderCreateDialog.submit;
                        if (textView != null) {
                            // The submit button is disabled before the launch, so further taps
                            // cannot start another coroutine while it stays disabled.
                            textView.setEnabled(false);
                            LifecycleOwner viewLifecycleOwner = orderCreateDialog.getViewLifecycleOwner();
                            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                            // The coroutine runs in the view lifecycle scope, so it is cancelled
                            // when the dialog's view is destroyed. The skill and coupon id are
                            // captured at the moment of the tap.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OrderSubmitter(orderCreateDialog, talentSkillPriceView, couponId, null));
                        } else {
                            // A null submit view raises Kotlin's uninitialized-property exception
                            // instead of continuing without a button.
                            Intrinsics.throwUninitializedPropertyAccessException("submit");
                            throw null;
                        }
                    } else {
                        AppToast appToast = AppToast.INSTANCE;
                        String rejectText = orderQuoteView.getRejectText();
                        // The quote's own reject text is preferred. A null or blank reject text
                        // falls back to a fixed message.
                        if (rejectText == null || StringUtils2.isBlank(rejectText)) {
                            rejectText = "优惠券不可使用";
                        }
                        appToast.show(rejectText);
                    }
                }
                return;
        }
    }
}
