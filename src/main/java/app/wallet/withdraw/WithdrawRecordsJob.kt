/*
 * Runs one of two withdrawal queries, chosen by hasApplications. With applications, it fetches
 * them and shows a summary in a dialog. Without them, it fetches the withdrawal status and opens
 * the returned service page in an external viewer. Both branches show a server rejection's
 * message, rethrow cancellation, and turn any other exception into a generic "query failed" toast.
 * WithdrawRecordsJob wraps the function as a coroutine body.
 */
package app.wallet.withdraw

import android.content.Intent
import android.net.Uri
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException
import app.ui.DialogHelper
import ui.home.DesignPageFragment
import kotlinx.coroutines.CoroutineScope

suspend fun DesignPageFragment.withdrawRecordsJob(hasApplications: Boolean) {
    if (hasApplications) {
                run {
                    try {
                        // The dialog is built only after a successful answer; a non-zero code
                        // shows the server message and nothing else.
                        val resp = createFinanceApi().yzhWithdrawApplications()
                        if (resp.code != 0) {
                            AppToast.show(resp.msg)
                        } else {
                            // At most the first 10 records are shown, separated by blank lines: the
                            // application number, its status (the payment's, once it has one) and
                            // the amount. An empty list shows placeholder text.
                            val text = resp.data.orEmpty().take(10).joinToString("\n\n") {
                                "${it.applicationNo}\n申请${it.paymentStatus.ifBlank { it.status }}\n${WalletPageBinder.formatMoney(it.amountMinor)}元"
                            }.ifEmpty { "暂无提现记录" }
                            // The dialog only has a close button, which dismisses it without a
                            // listener.
                            DialogHelper.createDialogContext(requireContext(), false)
                                .setTitle("提现记录")
                                .setMessage(text)
                                .setNegativeButton("关闭", null)
                                .show()
                        }
                    } catch (c: CancellationException) {
                        throw c
                    } catch (_: Exception) {
                        AppToast.show("查询失败，请稍后重试")
                    }
                }
    } else {
                run {
                    try {
                        val resp = createFinanceApi().yzhWithdrawStatus()
                        // A missing data object or URL becomes an empty string, which fails the
                        // https check below.
                        val url = resp.data?.serviceUrl.orEmpty()
                        // Only an https service page is opened externally.
                        if (resp.code != 0 || !url.startsWith("https://")) {
                            // A server rejection shows its own message, while a code of 0 without
                            // a usable URL means the service isn't configured.
                            AppToast.show(if (resp.code != 0) resp.msg else "专属服务暂未配置")
                        } else {
                            // If no installed app can handle the view intent, startActivity
                            // throws, and the generic catch below shows the "query failed" toast.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    } catch (c: CancellationException) {
                        throw c
                    } catch (_: Exception) {
                        AppToast.show("查询失败，请稍后重试")
                    }
                }
    }
}

/** [withdrawRecordsJob] as a coroutine body, as PayoutInfoLambda launches it. */
class WithdrawRecordsJob(private val hasApplications: Boolean, private val host: DesignPageFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * The coroutine scope isn't used; only the flag and the host fragment reach the function.
     */
    override suspend fun invoke(scope: CoroutineScope) = host.withdrawRecordsJob(hasApplications)
}
