/*
 * Fetches one wealth card by id, stores it in the shared cardRef, and then refreshes the buy
 * button. The card is kept, and a failure toast shown, only while the view is active and the
 * current card key still equals cardId. A response for a card the user has already left is
 * therefore dropped. busyFlag is cleared in finally on every exit before the button is redrawn.
 */
package app.gift2

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.net.unwrapNonNullData
import app.wealth.getCurrentCardKey
import app.wealth.isViewActive
import app.wealth.updateBuyButton
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.WealthCardDto
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

class WealthCardLoader(
    private val application: VoiceApplication,
    private val cardId: String,
    private val cardRef: Ref.ObjectRef<WealthCardDto?>,
    private val busyFlag: Ref.BooleanRef,
    private val fragment: Fragment,
    private val anchorView: View,
    private val lifecycleOwner: LifecycleOwner,
    private val priceView: TextView,
    private val contentView: View,
    private val loadingFlag: Ref.BooleanRef,
) {
    suspend fun run() {
        try {
            val financeApi = application.container.financeApi
            val wealthCard = financeApi.wealthCard(cardId).unwrapNonNullData("财富卡信息加载失败")
            if (fragment.isViewActive(anchorView, lifecycleOwner) &&
                application.getCurrentCardKey() == cardId
            ) {
                cardRef.element = wealthCard
            }
        } catch (error: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as a load failure by the
            // catch below.
            throw error
        } catch (error: Exception) {
            if (fragment.isViewActive(anchorView, lifecycleOwner) &&
                application.getCurrentCardKey() == cardId
            ) {
                AppToast.show("财富卡信息加载失败，请重试")
            }
        } finally {
            busyFlag.element = false
            // This also runs after cancellation or a dropped result, so the button always reflects
            // the cleared busyFlag.
            if (fragment.isViewActive(anchorView, lifecycleOwner)) {
                updateBuyButton(
                    cardRef,
                    priceView,
                    contentView,
                    loadingFlag,
                    busyFlag,
                )
            }
        }
    }
}
