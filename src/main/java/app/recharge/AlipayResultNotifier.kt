package app.recharge

import androidx.fragment.app.FragmentActivity
import app.gift2.DeferredAction
import com.alipay.sdk.app.PayTask
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AlipayResultNotifier(
    private val kind: DeferredAction,
    private val fragment: FragmentActivity,
    private val orderNo: String,
) : suspend (CoroutineScope) -> Unit {

    /** The launch-block form RechargeOrderHandler builds; the trailing continuation is not kept. */
    constructor(kind: DeferredAction, fragment: FragmentActivity, orderNo: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(kind, fragment, orderNo)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                requestPayment(fragment, orderNo)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops without showing the toast.
            throw e
        } catch (_: Exception) {
            AppToast.show("支付结果待确认，请返回本页查看")
        }finally {
            // Runs on success, failure and cancellation alike.
            kind.invoke()
        }
    }

    /** Pays [orderNo] (the order's Alipay order string) through the Alipay SDK, and tells its answer as the recharge page does. */
    private fun requestPayment(activity: FragmentActivity, orderNo: String) {
        when (PayTask(activity).payV2(orderNo, true)["resultStatus"]) {
            "9000", "8000", "6004" -> Unit
            "6001" -> AppToast.show("已取消支付")
            else -> AppToast.show("支付结果待确认，请返回本页查看")
        }
    }
}
