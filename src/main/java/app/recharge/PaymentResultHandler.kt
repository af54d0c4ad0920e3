/*
 * Runs a blocking PayTask.payV2 call on the IO dispatcher, then shows a toast chosen by its
 * resultStatus. The finally block clears paying and restarts polling whenever the lifecycle is at
 * least RESUMED, even after an early return or an error.
 */
package app.recharge

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.alipay.sdk.app.PayTask
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 在 IO 线程发起支付并按 resultStatus 提示结果；结束后清除支付中标记，页面处于 RESUMED 时调用 [AlipayRechargeHandler.startPolling]。*/
internal suspend fun AlipayRechargeHandler.cellRealtimeLongCityItems(
    fragment: FragmentActivity,
    orderString: String,
) {
    try {
        val result = withContext(Dispatchers.IO) {
            PayTask(fragment).payV2(orderString, true)
        }
        if (!isCurrentUser()) return

        // A missing resultStatus falls to else, while 9000, 8000 and 6004 show nothing.
        when (result["resultStatus"]) {
            "9000" -> Unit
            "6001" -> AppToast.show("已取消支付")
            "8000", "6004" -> Unit
            else -> AppToast.show("支付结果待确认，请稍后查看钱包")
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        // Rethrown so that cancellation is not reported as a pending payment; finally still runs.
        throw e
    } catch (e: Exception) {
        AppToast.show("支付结果待确认，请稍后查看钱包")
    } finally {
        paying = false
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            startPolling()
        }
    }
}
