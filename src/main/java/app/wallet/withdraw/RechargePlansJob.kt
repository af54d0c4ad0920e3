/*
 * Loads the enabled recharge plans and the custom-amount rate, then fills in the recharge page.
 * Results go into shared Ref holders, and WalletPageBinder reads them both when it builds the plan
 * list and when it computes the rate hint, so both holders are set before either binder call. A
 * failed plan request stops everything after a toast. A failed rate request only sets the rate to
 * 0, which disables the custom amount.
 */
package app.wallet.withdraw

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.RechargePlanDto
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

suspend fun DesignPageFragment.rechargePlansJob(
    currentPlans: Ref.ObjectRef<List<RechargePlanDto>?>,
    customAmountInput: EditText?,
    selectedPlan: Ref.IntRef,
    customRate: Ref.LongRef,
    rateTextView: TextView?,
    planListContainer: LinearLayout,
    pageView: View
) {
    run {
                try {
                    val resp = createFinanceApi().rechargePlans()
                    if (resp.code != 0) {
                        AppToast.show(resp.msg)
                        return@run
                    }
                    // Null data becomes an empty list and disabled plans are dropped; for example,
                    // three plans with one disabled leaves two.
                    val plans = resp.data.orEmpty().filter { it.enabled }
                    currentPlans.element = plans
                    // Preselects the first plan only when no custom amount has been typed, so a
                    // typed amount isn't overridden; otherwise selectedPlan keeps its previous
                    // value.
                    if (plans.isNotEmpty() && customAmountInput?.text.isNullOrBlank()) {
                        selectedPlan.element = 0
                    }
                    // A failed rate request only disables the custom amount.
                    val rate = runCatching {
                        // runCatching also catches cancellation, so the onFailure rethrows it.
                        // Otherwise the rate is the returned data only when the code is 0 and the
                        // value is positive, for example 100, and it is 0 on an exception, a
                        // non-zero code, null data, or a value of 0 or less.
                        createFinanceApi().rechargeRate()
                    }.onFailure { if (it is CancellationException) throw it }.getOrNull()?.let { rateResp ->
                        rateResp.data?.takeIf { rateResp.code == 0 && it > 0L }
                    } ?: 0L
                    customRate.element = rate
                    customAmountInput?.visibility = View.VISIBLE
                    // The custom amount field is shown even when the rate is 0 but stays disabled.
                    customAmountInput?.isEnabled = customRate.element > 0
                    rateTextView?.visibility = View.VISIBLE
                    rateTextView?.text = if (customRate.element > 0) {
                        "1 元 = ${customRate.element} 金币"
                    } else {
                        "自定义金额暂不可用，请选择充值档位"
                    }
                    // Comes after both holders are set, because the binder reads the plans, the
                    // selection and the rate from them.
                    WalletPageBinder.bindPlanList(
                        selectedPlan,
                        customRate,
                        currentPlans,
                        pageView,
                        customAmountInput,
                        planListContainer,
                        rateTextView
                    )
                    WalletPageBinder.updateRateHint(
                        rateTextView,
                        customAmountInput,
                        customRate,
                        currentPlans,
                        selectedPlan,
                        pageView
                    )
                } catch (c: CancellationException) {
                    throw c
                } catch (e: Exception) {
                    // Logged under the VoiceWallet tag before the toast, so the cause is kept
                    // while the user only sees a generic retry message.
                    VoiceLog.e("充值档位加载失败", "VoiceWallet", e)
                    AppToast.show("档位加载失败，请稍后重试")
                }
            }
}
