/*
 * Checks pending recharge orders in up to 12 rounds, waiting PAYMENT_POLL_INTERVAL_MS before every
 * round but the first, so at most 11 waits or about 22 s. Each round queries every pending ID and
 * removes settled ones from prefs. It stops early on a switched user, on any paid order, or when
 * no IDs remain.
 */
package app.recharge

import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

/**
 * 两轮充值订单查询之间的间隔（毫秒）。
 */
internal const val PAYMENT_POLL_INTERVAL_MS = 2_000L

/**
 * 轮询待确认的充值订单状态：已支付、已关闭或已取消的订单从待确认列表移除；
 * 有订单支付成功时提示并回调，最多查询 12 轮仍未确认则提示稍后查看。
 */
internal suspend fun AlipayRechargeHandler.pollPendingRechargeOrders() {
    val maxAttempts = 12
    var attempt = 0
    while (attempt < maxAttempts) {
        if (attempt > 0) {
            delay(PAYMENT_POLL_INTERVAL_MS)
        }
        if (!isCurrentUser()) return

        var paid = false
        for (orderId in pendingOrderIds()) {
            try {
                val envelope = apiClient.financeApi.rechargeOrder(orderId)
                if (!isCurrentUser()) return
                // A non-zero code or a null status leaves the order pending for the next round.
                if (envelope.code != 0) continue
                val status = envelope.data?.status ?: continue
                when (status) {
                    "paid" -> {
                        prefs.edit().putStringSet(pendingOrdersKey, pendingOrderIds() - orderId).apply()
                        paid = true
                    }
                    "closed", "cancelled" -> {
                        prefs.edit().putStringSet(pendingOrdersKey, pendingOrderIds() - orderId).apply()
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 单个订单查询失败时继续查询下一个
            }
        }

        // Set by any paid order in the round, and checked only after every ID in the round has
        // been queried.
        if (paid) {
            AppToast.show("充值成功")
            onRechargeSuccess()
            return
        }
        if (pendingOrderIds().isEmpty()) return
        attempt++
    }
    AppToast.show("支付结果确认中，请稍后在钱包查看余额")
}
