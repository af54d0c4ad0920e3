/*
 * Runs one wallet withdrawal submission as a suspend call. It resumes a kept quote if there is
 * one; otherwise it checks the cloud-account withdrawal status through WalletPageBinder's finance
 * API. From there it either files a manual-review application, asks the user to sign, or fetches a
 * quote and shows it in a confirmation dialog. What happens after confirmation belongs to the
 * listener that receives the quote. On every exit, the finally block clears the page's submitting
 * flag, re-enables the button and fires the page's change callback.
 */
package app.wallet.withdraw

import android.view.View
import app.realname.DialogClickListener
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.CreateWithdrawRequest
import com.brinobex.voice.ui.wallet.WalletDesignPage
import java.util.concurrent.CancellationException
import ui.home.DesignPageFragment
import app.guild.DialogChoiceListener as WithdrawConfirmClickListener

internal class WithdrawSubmitCoroutine(
    private val fragment: DesignPageFragment,
    private val amountMinor: Long,
    private val payeeName: String,
    private val payeeAccount: String,
    private val submitButton: View,
) {
    suspend fun submit() {
        try {
            // A kept token skips every status and quote check below. The finally block still runs
            // on that early return.
            val pendingToken = WalletPageBinder.takePendingToken(fragment)
            if (pendingToken != null) {
                WalletPageBinder.resumePending(fragment, pendingToken)
                return
            }
            val statusEnv = WalletPageBinder.financeApi(fragment).yzhWithdrawStatus()
            if (statusEnv.code != 0) {
                AppToast.show(statusEnv.msg)
                // Only this failure code also navigates away. Every other non-zero code just shows
                // the server message and stops.
                if (statusEnv.code == 31040) {
                    WalletPageBinder.openPage(fragment, 106, true)
                }
                return
            }
            // A success code with no data is treated as a failure with a fixed message.
            val status = statusEnv.data ?: run {
                AppToast.show("提现状态加载失败，请稍后重试")
                return
            }
            // Without the cloud-account channel the withdrawal goes straight to manual review
            if (!status.enabled) {
                val request = CreateWithdrawRequest(amountMinor, payeeName, payeeAccount)
                val createEnv = WalletPageBinder.financeApi(fragment).createWithdraw(request)
                if (createEnv.code == 0) {
                    AppToast.show("提现申请已提交，等待审核")
                    // On success the page is left through the back dispatcher instead of staying
                    // open for another submit.
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                } else {
                    AppToast.show(createEnv.msg)
                }
                return
            }
            // The channel is enabled but unsigned, so nothing is submitted here. The user has to
            // sign and then press submit again.
            if (!status.signed) {
                val ctx = fragment.requireContext()
                app.ui.DialogHelper.createDialogContext(ctx, false).apply {
                    setTitle("云账户签约认证")
                    setMessage("提现前需前往云账户阅读并签署协议、完成认证。完成后返回此页重新提交。")
                    setNegativeButton("取消", null)
                    setPositiveButton("前往签约", DialogClickListener(fragment, 1))
                }.show()
                return
            }
            val request = CreateWithdrawRequest(amountMinor, payeeName, payeeAccount)
            val quoteEnv = WalletPageBinder.financeApi(fragment).yzhWithdrawQuote(request)
            val quote = quoteEnv.data
            if (quoteEnv.code != 0 || quote == null) {
                AppToast.show(quoteEnv.msg)
                return
            }
            // Whatever the quote does not explain as tax, fee or net payout. For example, amount
            // 10000, tax 600, fee 200 and net 9000 give 10000 - 600 - 200 - 9000 = 200, which the
            // dialog text calls a back-payment.
            val taxAdjustMinor =
                quote.amountMinor - quote.taxMinor - quote.feeMinor - quote.netMinor
            val ctx = fragment.requireContext()
            app.ui.DialogHelper.createDialogContext(ctx, false).apply {
                setTitle("确认提现")
                setMessage(
                    "消耗积分：${quote.pointsMinor}\n" +
                        "税前金额：¥${WalletPageBinder.formatAmount(quote.amountMinor)}\n" +
                        "当笔个人税费：¥${WalletPageBinder.formatAmount(quote.taxMinor)}\n" +
                        "个人服务费：¥${WalletPageBinder.formatAmount(quote.feeMinor)}\n" +
                        "历史税费净调整：¥${WalletPageBinder.formatAmount(taxAdjustMinor)}\n" +
                        "预计到账：¥${WalletPageBinder.formatAmount(quote.netMinor)}\n\n" +
                        "正数调整为追缴，负数为退回。实际税费及到账金额以支付结果为准。"
                )
                setNegativeButton("取消", null)
                setPositiveButton("确认申请", WithdrawConfirmClickListener(fragment, quote, submitButton, 4))
            }.show()
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            AppToast.show("提现请求失败，请稍后重试")
        } finally {
            (fragment.view as? WalletDesignPage)?.let { it.submitting = false }
            submitButton.isEnabled = true
            ((fragment.view as? WalletDesignPage)?.onSubmissionChanged)?.invoke()
        }
    }
}

// The wallet steps under the names this submitter calls them.

/** The confirmed quote kept from an earlier submit, if any. */
private fun WalletPageBinder.takePendingToken(fragment: DesignPageFragment) = getPendingWithdrawQuote(fragment)

/** Submits the kept quote instead of a new application. */
private suspend fun WalletPageBinder.resumePending(fragment: DesignPageFragment, token: String) = submitWithdrawal(fragment, token)

/**
 * Renames over WalletPageBinder methods so submit() reads in its own terms. They add no behavior.
 */
private fun WalletPageBinder.openPage(fragment: DesignPageFragment, serial: Int, exitCurrent: Boolean) =
    openWalletPage(fragment, serial, exitCurrent)

private fun WalletPageBinder.formatAmount(minor: Long) = formatMoney(minor)
