/*
 * Polls a RechargeCheckout's pending orders for one user in up to 12 rounds, two seconds apart,
 * passing a paid order to onPaid and removing a closed or cancelled one. It stops when the session
 * user changes or nothing is pending, and after the last round it shows a toast only if the same
 * user is still signed in.
 */
package app.recharge

import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RechargeOrderDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal class OrderStatusPoller(
    private val handler: RechargeCheckout,
    private val userId: String,
) {
    suspend fun run() {
        for (i in 0 until 12) {
            if (i > 0) delay(2000)
            if (handler.sessionIdProvider() != userId) return
            for (orderNo in handler.pendingOrders(userId)) {
                try {
                    val dto: RechargeOrderDto = handler.fetchOrder(orderNo, userId)
                    if (handler.sessionIdProvider() != userId) return
                    val channel = handler.prefs.getString("channel_${userId}_$orderNo", "wechat")
                    // A reply counts only if it names the same order, passes isValid and has the
                    // channel stored for that order, which defaults to "wechat" when none was
                    // saved.
                    if (dto.orderNo == orderNo && handler.isValid(dto) && dto.channel == channel) {
                        when (dto.status) {
                            "paid" -> handler.onPaid(userId, dto)
                            "closed", "cancelled" -> handler.removePending(userId, orderNo)
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                    // a failed lookup is retried on the next round
                }
            }
            if (handler.pendingOrders(userId).isEmpty()) return
        }
        if (handler.sessionIdProvider() == userId) {
            AppToast.show("支付结果确认中，请稍后返回本页查看")
        }
    }
}
