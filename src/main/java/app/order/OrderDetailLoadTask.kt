/*
 * Loads one order's detail through the activity's view model while a loading tip is shown. The
 * detail is bound only when the code is zero and both the data and its row are non-null; every
 * other outcome shows a toast. The finally block hides the tip and clears loadStarted on every
 * exit path.
 */
package app.order

import app.ui.PopTip
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.ui.order.OrderDetailActivity
import java.util.concurrent.CancellationException

class OrderDetailLoadTask(private val activity: OrderDetailActivity) {
    suspend fun run() {
        try {
            PopTip.show(activity, "加载中")
            val env = activity.viewModel.detail(activity.orderNo)
            if (env.code != 0) {
                AppToast.show(env.msg.ifBlank { "订单加载失败" })
                return
            }
            val view = env.data
            if (view == null || view.row == null) {
                AppToast.show("订单不存在")
                return
            }
            OrderDetailActivity.bindDetail(activity, view)
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than shown as a server error.
            throw e
        } catch (e: Exception) {
            VoiceLog.e("订单详情加载失败 orderNo=${activity.orderNo}", "VoiceOrder", e)
            AppToast.show("连不上服务器，确认 core-service 已启动")
        } finally {
            PopTip.hide()
            activity.loadStarted = false
        }
    }
}
