/*
 * Submits a withdrawal for the quote's id, then restores the submit button and the page's
 * submitting flag and notifies the page, whatever the outcome; SubmitWithdraw runs this as a
 * suspend block and ignores its scope.
 */
package app.wallet.withdraw

import android.view.View
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.YzhWithdrawQuote
import com.brinobex.voice.ui.wallet.WalletDesignPage
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException

internal suspend fun submitWithdraw(host: DesignPageFragment, q: YzhWithdrawQuote, btnSubmit: View) {
    try {
        WalletPageBinder.submitWithdrawal(host, q.quoteId)
    } catch(e: CancellationException) { throw e } catch (e: Exception) {
        AppToast.show("申请状态暂未确认，请重试原申请或查看提现记录")
    } finally {
        // 无论成功与否都恢复提交按钮状态并通知页面
        (host.view as? WalletDesignPage)?.submitting = false
        // The flag is cleared before onSubmissionChanged runs, so the listener sees the settled
        // state; if the view is not a WalletDesignPage, the safe cast skips both page steps.
        btnSubmit.isEnabled = true
        (host.view as? WalletDesignPage)?.onSubmissionChanged?.invoke()
    }
}

/** [submitWithdraw] as a block the Java quote dialog (DialogChoiceListener) launches. */
internal class SubmitWithdraw(
    private val host: DesignPageFragment,
    private val quote: YzhWithdrawQuote,
    private val button: View,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = submitWithdraw(host, quote, button)
}
