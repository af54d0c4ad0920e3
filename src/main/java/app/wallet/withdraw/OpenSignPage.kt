/*
 * Requests a signing URL from the finance API and opens it with an ACTION_VIEW intent, reporting
 * any failure with a toast; OpenSignPage runs the same call as a suspend block and ignores its
 * scope.
 */
package app.wallet.withdraw

import android.content.Intent
import android.net.Uri
import com.brinobex.voice.core.common.AppToast
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/** 调签约接口，成功后用浏览器打开返回的 url */
suspend fun openSignPage(host: DesignPageFragment) {
    try {
        val env = WalletPageBinder.financeApi(host)
            .yzhWithdrawSign()
        // A nonzero code or a null or blank url shows the server message and returns, which is why
        // the !! below cannot throw.
        if (env.code != 0 || env.data?.url.isNullOrBlank()) {
            AppToast.show(env.msg)
            return
        }
        val uri = Uri.parse(env.data!!.url)
        host.startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not swallowed by the generic catch below.
        throw e
    } catch (e: Exception) {
        AppToast.show("签约页面暂时无法打开，请稍后重试")
    }
}

/** [openSignPage] as a coroutine body, as the real-name dialog (DialogClickListener) launches it. */
class OpenSignPage(private val host: DesignPageFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = openSignPage(host)
}
