/*
 * Fetches WeChat Pay SDK parameters for the ticket, then passes them to
 * ReportUtils.launchWechatPay. An ApiException shows its message, or a fixed fallback if it has
 * none. Any other failure shows a fixed message, and cancellation is rethrown.
 */
package app.recharge

import app.error.ApiException
import app.report.ReportUtils
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.pay.WebWechatPayActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class WechatPayLauncher(
    private val activity: WebWechatPayActivity,
    private val ticket: String,
) {
    suspend fun launch() {
        try {
            // The fetch runs on Dispatchers.IO because it does blocking HTTP I/O.
            val sdk = withContext(Dispatchers.IO) { WechatPayOrderFetcher(activity, ticket).fetch() }
            ReportUtils.launchWechatPay(activity, sdk)
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            AppToast.show(e.message ?: "\u8bf7\u8fd4\u56de\u5145\u503c\u9875\u91cd\u8bd5")
        } catch (_: Exception) {
            AppToast.show("\u6682\u65f6\u65e0\u6cd5\u6253\u5f00\u5fae\u4fe1\uff0c\u8bf7\u8fd4\u56de\u5145\u503c\u9875\u91cd\u8bd5")
        } finally {
            // The activity is closed whatever the outcome
            activity.finish()
        }
    }
}
