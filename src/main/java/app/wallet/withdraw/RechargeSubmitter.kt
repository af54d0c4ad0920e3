/*
 * Places a recharge order through the finance API, then hands the returned order to the payment
 * flow for the chosen method. The alipay, wechat and douyin handlers are read from view tags on
 * the fragment's view. Any other method stores the order number and method in DialogClickListener
 * and opens notice page 85. Whatever the outcome, the finally block clears the wallet page's
 * submitting flag, re-enables the root view and fires onSubmissionChanged, so the lock is released
 * on success, early return and exception alike.
 */
package app.wallet.withdraw

import android.view.View
import app.recharge.AlipayRechargeHandler
import app.recharge.DouyinRechargeHandler
import app.recharge.WechatRechargeTracker
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.CreateRechargeRequest
import com.brinobex.voice.ui.wallet.WalletDesignPage
import java.util.concurrent.CancellationException
import ui.home.DesignPageFragment

class RechargeSubmitter(
    private val fragment: DesignPageFragment,
    private val paymentMethod: String,
    private val productId: Long?,
    private val rechargeAmount: Long,
    private val rootView: View,
) {
    /** 提交充值下单请求 → 下单成功后按支付方式拉起对应支付 */
    suspend fun submit() {
        try {
            val financeApi = WalletPageBinder.financeApi(fragment)
            val response = financeApi.createRecharge(
                CreateRechargeRequest(
                    paymentMethod = paymentMethod,
                    productId = productId,
                    amount = rechargeAmount,
                ),
            )
            // A non-zero code means the server refused the order: its message is shown, and the
            // finally block still releases the lock.
            if (response.code != 0) {
                AppToast.show(response.msg)
                return
            }
            val order = response.data
            if (order == null) {
                AppToast.show("下单失败，请稍后重试")
                return
            }
            when (paymentMethod) {
                "alipay" -> {
                    // The handler is looked up by tag on the fragment's root view; if the view is
                    // gone or the tag holds another type, the safe cast gives null and no payment
                    // starts.
                    val handler = fragment.view
                        ?.getTag(R.id.row_alipay) as? AlipayRechargeHandler
                    handler?.startPayment(order)
                }
                "wechat" -> {
                    val tracker = fragment.view
                        ?.getTag(R.id.row_wechat) as? WechatRechargeTracker
                    tracker?.startWechatPay(order)
                }
                else -> {
                    // Order number and method are stored before branching, so both douyin and
                    // every other non-alipay, non-wechat method leave them set.
                    DialogClickListener.orderNo = order.orderNo
                    DialogClickListener.paymentMethod = paymentMethod
                    if (paymentMethod == "douyin") {
                        val handler = fragment.view
                            ?.getTag(R.id.row_douyin) as? DouyinRechargeHandler
                        handler?.startPayment(order)
                    } else {
                        WalletPageBinder.showNotice(fragment, 85, alreadyConfirmed = true)
                    }
                }
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown ahead of the generic catch, so a cancelled coroutine shows
            // no failure toast; the finally block still runs.
            throw ce
        } catch (e: Exception) {
            VoiceLog.e("充值下单失败", "VoiceWallet", e)
            AppToast.show("下单失败，请稍后重试")
        } finally {
            // 总是重置提交锁 + 按钮激活，并通知提交状态变化
            (fragment.view as? WalletDesignPage)?.setSubmitting(false)
            rootView.isEnabled = true
            (fragment.view as? WalletDesignPage)?.onSubmissionChanged?.invoke()
        }
    }
}

/** The order request under the names this submitter uses: the channel, the plan id and the amount in minor units. */
private fun CreateRechargeRequest(paymentMethod: String, productId: Long?, amount: Long) =
    CreateRechargeRequest(channel = paymentMethod, planId = productId, amountMinor = amount)

/** Opens notice page [serial] in place of the wallet page ([alreadyConfirmed]: the order is placed, nothing is asked again). */
private fun WalletPageBinder.showNotice(fragment: DesignPageFragment, serial: Int, @Suppress("UNUSED_PARAMETER") alreadyConfirmed: Boolean) =
    openWalletPage(fragment, serial, exitCurrent = true)

/**
 * Writes the page's submitting property; the finally block in submit passes false here to unlock
 * further submissions.
 */
private fun WalletDesignPage.setSubmitting(value: Boolean) {
    submitting = value
}
