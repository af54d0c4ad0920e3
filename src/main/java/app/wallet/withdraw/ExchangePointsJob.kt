/*
 * Submits a points-to-coins exchange to the finance API and, on success, leaves the wallet page.
 * The call's answer clears the pending marker stored under exchangePendingKey. A non-zero code
 * shows the server message. Code 0 shows a success toast and navigates back. If the call throws,
 * the marker stays set and the user is told the result is unconfirmed. The finally block always
 * runs, whatever the outcome, so the submit flag is cleared and WalletPageBinder.updateBalances
 * redraws the balances. SubmitExchangeJob wraps the function as a coroutine body.
 */
package app.wallet.withdraw

import android.content.SharedPreferences
import android.widget.EditText
import android.widget.TextView
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.CreateExchangeRequest
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.wallet.WalletDesignPage
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment

/**
 * params.first becomes the points and params.second the gainCoin of the request, while
 * params.third is passed as the first argument of exchangePoints; the other arguments are the
 * views and holders that the final balance refresh needs.
 */
internal suspend fun DesignPageFragment.exchangePointsJob(
    params: Triple<Long?, Long?, String>,
    exchangePrefs: SharedPreferences,
    exchangePendingKey: String,
    submitGuard: WalletDesignPage,
    amountInput: EditText,
    remainingCoinText: TextView,
    exchangeBalanceCoins: Ref.LongRef,
    exchangeBalanceText: TextView,
    exchangeTipText: TextView
) {
    run {
                try {
                    // If this call throws, the marker removal below never runs, so the pending key
                    // stays in the preferences and the generic catch reports the exchange as
                    // unconfirmed.
                    val resp = createFinanceApi().exchangePoints(
                        params.third,
                        CreateExchangeRequest(
                            points = params.first,
                            gainCoin = params.second
                        )
                    )
                    // The request got an answer, so the pending marker is no longer needed.
                    exchangePrefs.edit().remove(exchangePendingKey).commit()
                    // Any non-zero code counts as a rejection, and the server's message is shown
                    // unchanged.
                    if (resp.code != 0) {
                        AppToast.show(resp.msg)
                    } else {
                        // A missing data object shows 0 gained coins instead of failing.
                        AppToast.show("兑换成功，获得 ${resp.data?.gainCoin ?: 0L} 金币")
                        // Leaves the page by popping this fragment's parent back stack when it has
                        // entries; otherwise it falls back to the host activity.
                        if (parentFragmentManager.backStackEntryCount > 0) {
                            parentFragmentManager.popBackStack()
                        } else {
                            val hostActivity = requireActivity()
                            // In MainActivity the back press goes through its dispatcher, so any
                            // registered back callbacks run; any other host activity is finished
                            // outright.
                            if (hostActivity is MainActivity) {
                                hostActivity.onBackPressedDispatcher.onBackPressed()
                            } else {
                                hostActivity.finish()
                            }
                        }
                    }
                } catch (c: CancellationException) {
                    // Cancellation is rethrown so the coroutine really stops instead of showing
                    // the error toast, and the finally block still runs.
                    throw c
                } catch (_: Exception) {
                    // Any other failure, including a network error after the request was sent,
                    // leaves the outcome unknown, so the message asks the user to retry or check
                    // the records instead of reporting a failure.
                    AppToast.show("兑换结果待确认，请重试原请求或查看流水")
                } finally {
                    // Runs on success, rejection, error and cancellation alike, so the submitting
                    // flag can never stay set; the refresh gets the pending key and reads the
                    // marker's current state.
                    submitGuard.submitting = false
                    WalletPageBinder.updateBalances(
                        exchangeBalanceCoins, exchangePrefs, amountInput,
                        remainingCoinText, exchangeBalanceText, exchangeTipText, submitGuard,
                        exchangePendingKey
                    )
                }
            }
}

/** [exchangePointsJob] as a coroutine body, as WalletActionLambda kind 0 launches it. */
internal class SubmitExchangeJob(
    private val host: DesignPageFragment,
    private val params: Triple<Long?, Long?, String>,
    private val exchangePrefs: SharedPreferences,
    private val exchangePendingKey: String,
    private val submitGuard: WalletDesignPage,
    private val amountInput: EditText,
    private val remainingCoinText: TextView,
    private val exchangeBalanceCoins: Ref.LongRef,
    private val exchangeBalanceText: TextView,
    private val exchangeTipText: TextView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = host.exchangePointsJob(
        params, exchangePrefs, exchangePendingKey, submitGuard, amountInput,
        remainingCoinText, exchangeBalanceCoins, exchangeBalanceText, exchangeTipText,
    )
}
