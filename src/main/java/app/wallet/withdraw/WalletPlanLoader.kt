/*
 * Reloads the withdraw plan list and re-renders it. The enabled plans from the finance API replace
 * the shared planList ref. planIndex is recomputed against the value held in planSelection.state.
 * WalletPageBinder.bindPlans then redraws planContainer from these refs. Because the refs are
 * shared with the caller, the writes made here are visible to it after load returns.
 */
package app.wallet.withdraw

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.face.state.LantaRenHelper
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.WithdrawPlanDto
import com.brinobex.voice.ui.wallet.WalletDesignPage
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException
import ui.home.DesignPageFragment

internal class WalletPlanLoader(
    private val fragment: DesignPageFragment,
    private val planList: Ref.ObjectRef<List<WithdrawPlanDto>>,
    private val planIndex: Ref.IntRef,
    private val planSelection: LantaRenHelper,
    private val planSink: WithdrawPlanModel,
    private val amountHolder: Ref.LongRef,
    private val planContainer: LinearLayout,
    private val contentView: View,
    private val footerView: View,
    private val walletPage: WalletDesignPage,
    private val amountInput: EditText,
) {
    /** 加载提现档位列表 → 填入 planList + 渲染到 planContainer */
    suspend fun load() {
        try {
            val financeApi = WalletPageBinder.financeApi(fragment)
            val envelope = financeApi.withdrawPlans()
            if (envelope.code == 0) {
                // Null data becomes an empty list, and disabled plans are dropped, so planIndex
                // refers to positions in this filtered list.
                val list = envelope.data.orEmpty().filter { it.enabled }
                planList.element = list
                // Gives -1 when the selected id is not among the enabled plans; for example, a
                // selection of 7 with ids [3, 5] yields -1.
                planIndex.element = list.indexOfFirst { it.id == planSelection.state }
                // 重新渲染档位列表
                WalletPageBinder.bindPlans(
                    planSink,
                    planList,
                    amountHolder,
                    planContainer,
                    planIndex,
                    planSelection,
                    contentView,
                    fragment,
                    footerView,
                    walletPage,
                    amountInput,
                )
            } else {
                AppToast.show(envelope.msg)
            }
        } catch (ce: CancellationException) {
            // Rethrown so that cancellation is not logged or toasted as a load failure.
            throw ce
        } catch (e: Exception) {
            VoiceLog.e("提现档位加载失败", "VoiceWallet", e)
            AppToast.show("档位加载失败，请稍后重试")
        }
    }

}
