/*
 * Checks the Douyin handler's pending orders with the server in up to 12 rounds, two seconds
 * apart, and drops each order reported paid, closed or cancelled from the pending set. A round
 * that sees a paid order shows a success toast, refreshes the host page and ends the poll. The
 * poll also ends once nothing is pending or the signed-in user changes, and after the last round a
 * toast says the result is still being confirmed.
 */
package app.recharge

import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal class DouyinOrderPoller(
    private val handler: DouyinRechargeHandler,
) {

    suspend fun run() {
        for (i in 0 until 12) {
            if (i > 0) delay(2000)
            if (!handler.isCurrentUser()) return
            var paid = false
            // The loop walks a copy taken at the start of the round, so the removals below write
            // new sets without disturbing it.
            for (orderNo in handler.getPendingOrders()) {
                try {
                    val envelope = handler.app.financeApi.rechargeOrder(orderNo)
                    if (!handler.isCurrentUser()) return
                    if (envelope.code != 0) continue
                    val status = envelope.data?.status ?: continue
                    when (status) {
                        "paid" -> {
                            handler.prefs.edit()
                                .putStringSet(handler.pendingKey, handler.getPendingOrders() - orderNo)
                                .apply()
                            paid = true
                        }
                        "closed", "cancelled" -> handler.prefs.edit()
                            .putStringSet(handler.pendingKey, handler.getPendingOrders() - orderNo)
                            .apply()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                    // a failed lookup is retried on the next round
                }
            }
            if (paid) {
                AppToast.show("充值成功")
                handler.pagerHost.invoke()
                return
            }
            if (handler.getPendingOrders().isEmpty()) return
        }

        AppToast.show("支付结果确认中，请稍后在钱包查看余额")
    }
}
