/*
 * Runs one order action, chosen by an action string, against the activity's view model and shows a
 * progress tip while the suspend call runs. A zero response code shows success, then either closes
 * the screen for delete or reloads the order detail. Any other code shows the server message.
 * Exceptions are logged and toasted, while cancellation is passed on.
 */
package app.order

import app.ui.PopTip
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.OrderReasonRequest
import com.brinobex.voice.core.network.OrderRefundHandleRequest
import com.brinobex.voice.ui.order.OrderDetailActivity
import java.util.concurrent.CancellationException

suspend fun orderAction(activity: OrderDetailActivity, action: String, reason: String) {
        try {
            PopTip.showPopTip(activity, "处理中")
            // An action string not listed here returns before any request is made; the finally
            // block still hides the tip.
            val response = when (action) {
                "cancel" -> activity.viewModel.cancel(activity.orderNo)
                "refund_reject" -> activity.viewModel.handleRefund(activity.orderNo, OrderRefundHandleRequest(false, reason))
                "refund_agree" -> activity.viewModel.handleRefund(activity.orderNo, OrderRefundHandleRequest(true, reason))
                "refund_apply" -> activity.viewModel.applyRefund(activity.orderNo, OrderReasonRequest(reason))
                "accept" -> activity.viewModel.accept(activity.orderNo)
                "reject" -> activity.viewModel.reject(activity.orderNo)
                "confirm" -> activity.viewModel.confirm(activity.orderNo)
                "delete" -> activity.viewModel.delete(activity.orderNo)
                else -> return
            }
            if (response.code == 0) {
                AppToast.show("操作成功")
                if (action == "delete") {
                    activity.finish()
                    return
                } else {
                    activity.loadOrderDetail()
                }
            }
            else {
                val raw = response.msg
                // A blank server message falls back to a generic failure text.
                val display = if (raw.isBlank()) "操作失败" else raw
                AppToast.show(display)
                // this error code also refreshes the order details
                if (response.code == 41011) {
                    activity.loadOrderDetail()
                }
            }
        } catch (ce: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being caught below and
            // shown as a failure toast.
            throw ce
        } catch (exception: Exception) {
            VoiceLog.e("订单操作失败 action=$action orderNo=${activity.orderNo}", "VoiceOrder", exception)
            AppToast.show("操作失败，请重试")
        } finally {
            // Runs on every exit, including the early returns and rethrown cancellation.
            PopTip.hide()
        }
}
