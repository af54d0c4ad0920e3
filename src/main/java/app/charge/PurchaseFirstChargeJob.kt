/*
 * Places a first-charge order for one tier and passes it to checkout only when the returned order
 * matches that tier's amount and coins. The work runs as a suspend extension on VoiceApplication,
 * and PurchaseFirstChargeJob wraps it as a coroutine block. Shared Ref.BooleanRef flags carry the
 * submitting state between this job and its caller.
 */
package app.charge

import app.recharge.RechargeCheckout
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.FirstChargeConfig
import com.brinobex.voice.core.network.FirstChargePurchase
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

suspend fun VoiceApplication.purchaseFirstChargeJob(
            config: FirstChargeConfig,
            purchaseToken: String,
            onSuccess: RechargeCheckout,
            submitting: Ref.BooleanRef,
            view: FirstChargeView,
            dialog: FirstChargeDialogFragment,
            loadStarted: Ref.BooleanRef
        ) {
            // Called from finally, so success, a quote mismatch, an error and cancellation all
            // clear submitting. The catalog is reloaded only if the dialog still shows this view
            // for this token.
            fun release() {
                submitting.element = false
                view.setSubmitting(false)
                if (dialog.isViewCurrent(view, this, purchaseToken)) {
                    dialog.loadFirstCharge(loadStarted, submitting, view, dialog, this, purchaseToken)
                }
            }
            try {
                // Every call sends a new random key, so each tap gets a distinct key.
                val response = container.financeApi.createFirstCharge(
                    key = UUID.randomUUID().toString(),
                    request = FirstChargePurchase(config.tier, config.revision),
                    account = purchaseToken
                )
                val order = response.unwrapNonNullData("礼包下单失败")
                if (dialog.isViewCurrent(view, this, purchaseToken)) {
                    // Only continue when the server quote matches the selected tier
                    if (
                        order.purpose == "FIRST_CHARGE" &&
                        order.amountMinor == config.tier.toLong() * 100L &&
                        order.coinMinor == config.totalCoin
                    ) {
                        onSuccess(order)
                    } else {
                        AppToast.show("礼包报价已变化，请刷新后核对")
                    }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (dialog.isViewCurrent(view, this, purchaseToken)) {
                    AppToast.show(error.message.orEmpty().ifBlank { "下单未确认，请重试，勿重复付款" })
                }
            } finally {
                release()
            }
        }

/**
 * [purchaseFirstChargeJob] as the launch block that app.charge.FirstChargeAction kind 0 (a tier's
 * purchase tap) starts; the last argument is the continuation slot its caller passes as null.
 */
class PurchaseFirstChargeJob(
    private val application: VoiceApplication,
    private val config: FirstChargeConfig,
    private val purchaseToken: String,
    private val onSuccess: RechargeCheckout,
    private val submitting: Ref.BooleanRef,
    private val view: FirstChargeView,
    private val dialog: FirstChargeDialogFragment,
    private val loadStarted: Ref.BooleanRef,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        application.purchaseFirstChargeJob(config, purchaseToken, onSuccess, submitting, view, dialog, loadStarted)
}
