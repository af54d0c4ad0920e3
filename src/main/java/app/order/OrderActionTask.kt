/*
 * Runs one order action for a single row through the owner's order API and then refreshes the
 * owner's list. The action chooses the API call. A zero response code shows a success toast and
 * reloads from page 0; a nonzero code shows the server message. Exceptions other than cancellation
 * are logged and shown as a retry toast.
 */
package app.order

import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.OrderRefundHandleRequest
import com.brinobex.voice.core.network.OrderRow
import java.util.concurrent.CancellationException

class OrderActionTask(
    private val action: OrderActionTarget,
    private val owner: OrderStatusListFragment,
    private val row: OrderRow
) {
    suspend fun run() {
        try {
            val env = when (action) {
                OrderActionTarget.CANCEL -> owner.orderApi.cancel(row.orderNo)
                OrderActionTarget.CONFIRM -> owner.orderApi.confirm(row.orderNo)
                OrderActionTarget.ACCEPT -> owner.orderApi.accept(row.orderNo)
                OrderActionTarget.REJECT -> owner.orderApi.reject(row.orderNo)
                OrderActionTarget.REFUND_AGREE -> owner.orderApi.handleRefund(row.orderNo, OrderRefundHandleRequest(true, null))
                OrderActionTarget.DELETE -> owner.orderApi.delete(row.orderNo)
                // DETAIL makes no API call and returns before any toast or reload.
                OrderActionTarget.DETAIL -> return
            }
            if (env.code != 0) {
                AppToast.show(env.msg.ifBlank { "操作失败" })
                // Code 41011 also resets to page 0 and reloads, so the list refreshes even though
                // the action failed.
                if (env.code == 41011) {
                    owner.page = 0
                    owner.reachedEnd = false
                    owner.loadOrders()
                }
                return
            }
            AppToast.show("操作成功")
            // Resetting page and reachedEnd makes loadOrders() fetch page 0, which replaces the list
            // instead of appending.
            owner.page = 0
            owner.reachedEnd = false
            owner.loadOrders()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops rather than reporting a failure.
            throw e
        } catch (e: Exception) {
            VoiceLog.e("订单操作失败 action=$action", "VoiceOrder", e)
            AppToast.show("操作失败，请重试")
        }
    }
}
