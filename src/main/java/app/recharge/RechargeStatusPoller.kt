/*
 * Checks the finance API for a recharge order until it is reported paid, the stored
 * "pending_order" entry no longer matches, or twelve checks run out. On success it clears that
 * entry, shows a toast and calls the tracker's listener. A failed check is ignored and the loop
 * moves on, but cancellation is passed up.
 */
package app.recharge

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RechargeOrderDto
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

class RechargeStatusPoller(
    private val activity: WechatRechargeTracker,
    private val orderId: String,
) {
    suspend fun poll() {
        val financeApi = (activity.context.applicationContext as VoiceApplication).container.financeApi
        // Up to 12 checks, two seconds apart, while the order is still pending
        repeat(12) { attempt ->
            if (attempt > 0) delay(2000L)
            // This exits quietly, with no toast, when the stored order is missing or differs from
            // this id.
            if (activity.prefs.getString("pending_order", null) != orderId) return
            try {
                val response = financeApi.rechargeOrder(orderId)
                // The order counts as paid only if the code is 0 and the status is "paid"; null
                // data means not paid.
                val paid = response.code == 0 && (response.data as RechargeOrderDto?)?.status == "paid"
                if (paid) {
                    activity.prefs.edit().remove("pending_order").apply()
                    AppToast.show("\u5145\u503c\u6210\u529f")
                    activity.listener()
                    return
                }
            } catch (e: CancellationException) {
                // This is rethrown so the catch-all below cannot swallow a cancelled coroutine.
                throw e
            } catch (_: Exception) {
            }
        }
        // This is reached only after all twelve checks end without seeing paid.
        AppToast.show("\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d\uff0c\u8bf7\u7a0d\u540e\u5728\u94b1\u5305\u67e5\u770b\u4f59\u989d")
    }
}
