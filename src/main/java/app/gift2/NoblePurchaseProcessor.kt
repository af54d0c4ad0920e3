/*
 * Places a coin-paid noble order for the chosen offer and checks that the returned order matches
 * it. The pending-order key is then removed from preferences, and if the page and session are
 * still current it starts a wearing sync, handles the order, refreshes styles and shows a success
 * toast. An API error shows the server's message. Any other failure shows a toast saying the
 * result still needs confirming. Both toasts require a live page and a matching session. The
 * finally block always clears loading and the purchasing state.
 */
package app.gift2

import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import app.error.ApiException
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.NobleOfferDto
import com.brinobex.voice.core.network.NoblePurchaseRequest
import kotlin.jvm.internal.Ref.BooleanRef
import ui.home.DesignPageFragment
import app.net.unwrapNonNullData
import app.pages.NoblePage.isAlive
import app.pages.NoblePage.refresh as finishRequest
import app.dradario.SeatDressManager.launchWearingSync
import app.inbox.BubbleStyleCache.refreshStyles
import app.dradario.SeatDressManager.handleOrder
import java.util.concurrent.CancellationException

private class NoblePurchaseProcessor(
    private val application: VoiceApplication,
    private val userId: String,
    private val offer: NobleOfferDto,
    private val amount: Long,
    private val token: String,
    private val pendingPrefs: SharedPreferences,
    private val pendingOrderKey: String,
    private val loading: BooleanRef,
    private val holder: NobleTierPanel,
    private val fragment: DesignPageFragment,
    private val lifecycleOwner: LifecycleOwner,
    private val match: BooleanRef,
    private val success: BooleanRef
) {
    suspend fun purchase() {
        try {
            val envelope = application.container.financeApi.createNobleOrder(userId, NoblePurchaseRequest(offer.code, amount, offer.action, offer.expiresAt), token)
            val data = unwrapNonNullData(envelope, "加载失败")
            // For example, if status comes back other than "paid", check throws
            // IllegalStateException. That falls to the general Exception branch, so the
            // pending-order key stays in preferences and the user is told to re-query.
            check(data.channel == "coin" && data.status == "paid" && data.purpose == "NOBLE" && data.nobleTier == offer.code) { "Check failed." }
            // commit writes synchronously. The key is removed before the liveness check, so it is
            // cleared even when the page is already gone.
            pendingPrefs.edit().remove(pendingOrderKey).commit()
            if (!isAlive(fragment, holder, lifecycleOwner)) return
            // Ignore the result if the session changed while the request was running
            if (application.container.sessionStore.currentSession()?.userId != token) return
            launchWearingSync(application)
            handleOrder(data.orderNo)
            refreshStyles()
            AppToast.show("金币支付成功，${offer.name}爵位已生效")
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: ApiException) {
            if (isAlive(fragment, holder, lifecycleOwner) && application.container.sessionStore.currentSession()?.userId == token) {
                AppToast.show(e.message.orEmpty())
            }
        } catch (e: Exception) {
            if (isAlive(fragment, holder, lifecycleOwner) && application.container.sessionStore.currentSession()?.userId == token) {
                AppToast.show("支付结果待确认，请重试查询原单")
            }
        } finally {
            // This runs after success, early return or error, so the panel never stays stuck in
            // the purchasing state.
            loading.element = false
            holder.setPurchasing(false)
            if (isAlive(fragment, holder, lifecycleOwner)) {
                finishRequest(match, loading, success, application, holder, lifecycleOwner, fragment)
            }
        }
    }
}
