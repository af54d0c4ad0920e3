package app.order

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.OrderApi
import com.brinobex.voice.core.network.OrderDetailView
import com.brinobex.voice.core.network.OrderReasonRequest
import com.brinobex.voice.core.network.OrderRefundHandleRequest
import java.util.concurrent.CancellationException

/**
 * The order detail screen's calls: the order API's detail and action endpoints, and the load and
 * action steps that turn their answers into what the screen shows (a toast on failure).
 */
class OrderDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val api: OrderApi get() = getApplication<VoiceApplication>().container.orderApi

    suspend fun detail(orderNo: String) = api.detail(orderNo)
    suspend fun accept(orderNo: String) = api.accept(orderNo)
    suspend fun reject(orderNo: String) = api.reject(orderNo)
    suspend fun cancel(orderNo: String) = api.cancel(orderNo)
    suspend fun confirm(orderNo: String) = api.confirm(orderNo)
    suspend fun delete(orderNo: String) = api.delete(orderNo)
    suspend fun applyRefund(orderNo: String, body: OrderReasonRequest) = api.applyRefund(orderNo, body)
    suspend fun handleRefund(orderNo: String, body: OrderRefundHandleRequest) = api.handleRefund(orderNo, body)

    /** The order's detail, or null (after a toast) when it can't be loaded or doesn't exist. */
    suspend fun loadDetail(orderNo: String): OrderDetailView? = try {
        val env = api.detail(orderNo)
        val view = env.data
        when {
            env.code != 0 -> { AppToast.show(env.msg.ifBlank { "订单加载失败" }); null }
            view == null || view.row == null -> { AppToast.show("订单不存在"); null }
            else -> view
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        VoiceLog.e("订单详情加载失败 orderNo=$orderNo", "VoiceOrder", e)
        AppToast.show("订单加载失败，请重试")
        null
    }

    /** Runs [action] on the order; true when the server accepted it. An unknown action does nothing. */
    suspend fun performAction(orderNo: String, action: String, reason: String?): Boolean = try {
        val response: Envelope<*>? = when (action) {
            "cancel" -> api.cancel(orderNo)
            "refund_reject" -> api.handleRefund(orderNo, OrderRefundHandleRequest(false, reason))
            "refund_agree" -> api.handleRefund(orderNo, OrderRefundHandleRequest(true, reason))
            "refund_apply" -> api.applyRefund(orderNo, OrderReasonRequest(reason))
            "accept" -> api.accept(orderNo)
            "reject" -> api.reject(orderNo)
            "confirm" -> api.confirm(orderNo)
            "delete" -> api.delete(orderNo)
            else -> null
        }
        when {
            response == null -> false
            response.code == 0 -> { AppToast.show("操作成功"); true }
            else -> { AppToast.show(response.msg.ifBlank { "操作失败" }); false }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        VoiceLog.e("订单操作失败 action=$action orderNo=$orderNo", "VoiceOrder", e)
        AppToast.show("操作失败，请重试")
        false
    }
}
