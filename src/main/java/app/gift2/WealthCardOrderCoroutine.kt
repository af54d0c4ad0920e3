/*
 * Creates or resumes a wealth card order for cardId at the card's price, then decides whether the
 * returned order may go to the checkout. Closed or cancelled orders clear the stored pending key.
 * Unpaid orders whose details differ are refused. Any other order is passed to the checkout in
 * checkoutRef. Whatever the outcome, finally clears busyFlag and, if the view is active, redraws
 * the button and calls launchPurchase with the same shared refs.
 */
package app.gift2

import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.net.unwrapNonNullData
import app.recharge.RechargeCheckout
import ui.home.DesignPageFragment
import app.wealth.getCurrentCardKey
import app.wealth.isViewActive
import app.wealth.launchPurchase
import app.wealth.updateBuyButton
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.WealthCardDto
import com.brinobex.voice.core.network.WealthCardPurchaseRequest
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

class WealthCardOrderCoroutine(
    private val application: VoiceApplication,
    private val cardId: String,
    private val payChannel: String,
    private val card: WealthCardDto,
    private val userId: String,
    private val preferences: SharedPreferences,
    private val pendingOrderKey: String,
    private val checkoutRef: Ref.ObjectRef<RechargeCheckout?>,
    private val busyFlag: Ref.BooleanRef,
    private val fragment: DesignPageFragment,
    private val anchorView: View,
    private val lifecycleOwner: LifecycleOwner,
    private val priceView: Ref.ObjectRef<WealthCardDto?>,
    private val buttonView: TextView,
    private val contentView: View,
    private val pendingFlag: Ref.BooleanRef,
) {
    suspend fun run() {
        try {
            val financeApi = application.container.financeApi
            val envelope = financeApi.createWealthCardOrder(
                key = cardId,
                request = WealthCardPurchaseRequest(
                    channel = payChannel,
                    expectedPriceMinor = card.priceMinor,
                ),
                actor = userId,
            )
            val order = envelope.unwrapNonNullData("财富卡下单失败")
            // If the view is gone or the current card key differs from userId, the order is
            // dropped without a toast, but finally still runs.
            if (!fragment.isViewActive(anchorView, lifecycleOwner) ||
                application.getCurrentCardKey() != userId
            ) {
                return
            }
            if (order.status in setOf("closed", "cancelled")) {
                // commit() writes synchronously, so the pending key is already removed before
                // finally calls launchPurchase.
                preferences.edit().remove(pendingOrderKey).commit()
                AppToast.show("原订单已关闭，请重新购买")
                return
            }
            // An unpaid order whose amount, channel or coin part no longer matches is not resumed.
            if (order.status != "paid" && (
                    order.amountMinor != card.priceMinor ||
                        order.channel != payChannel ||
                        order.coinMinor != 0L
                    )
            ) {
                // Example: status "pending" with amountMinor 600 against card.priceMinor 500 ends
                // here. A "paid" order skips this check even when its fields differ.
                AppToast.show("原单价格或支付方式已变化，请联系客服核对原订单")
                return
            }
            (checkoutRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property checkout has not been initialized"))
                .onOrderUpdate(order)
        } catch (error: CancellationException) {
            // Cancellation is rethrown rather than shown as an order error.
            throw error
        } catch (error: Exception) {
            val message = error.message
            if (fragment.isViewActive(anchorView, lifecycleOwner) &&
                application.getCurrentCardKey() == userId
            ) {
                // Shows the error's own message unless it is null or blank, in which case the
                // generic text is used.
                AppToast.show(message?.takeUnless(String::isBlank) ?: "下单未确认，请重试")
            }
        } finally {
            busyFlag.element = false
            if (fragment.isViewActive(anchorView, lifecycleOwner)) {
                updateBuyButton(
                    priceView,
                    buttonView,
                    contentView,
                    busyFlag,
                    pendingFlag,
                )
                // This runs after early returns and successful checkout hand-off as well, because
                // finally covers every exit.
                launchPurchase(
                    pendingFlag,
                    busyFlag,
                    lifecycleOwner,
                    fragment,
                    anchorView,
                    application,
                    priceView,
                    buttonView,
                    contentView,
                )
            }
        }
    }
}
