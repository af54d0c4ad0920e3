/*
 * Sends a request to turn one noble tier benefit on or off. On success, and only while the page is
 * alive and the session check passes, it rebinds the panel with the returned catalog, starts a
 * wearing sync, refreshes bubble styles and shows a toast. The caller shares the loading, match
 * and success BooleanRefs, so writes made here are visible to it. Whatever the outcome, the
 * finally block clears loading and the panel's purchasing state, then calls finishRequest if the
 * page is still alive.
 */
package app.gift2

import androidx.lifecycle.LifecycleOwner
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.NobleBenefitRequest
import kotlin.jvm.internal.Ref.BooleanRef
import ui.home.DesignPageFragment
import app.net.unwrapNonNullData
import app.pages.NoblePage.isAlive
import app.pages.NoblePage.refresh as finishRequest
import app.dradario.SeatDressManager.launchWearingSync
import app.inbox.BubbleStyleCache.refreshStyles
import java.util.concurrent.CancellationException

private class NobleBenefitToggler(
    private val application: VoiceApplication,
    private val userId: String,
    private val tier: String,
    private val enabled: Boolean,
    private val token: String,
    private val holder: NobleTierPanel,
    private val loading: BooleanRef,
    private val fragment: DesignPageFragment,
    private val lifecycleOwner: LifecycleOwner,
    private val match: BooleanRef,
    private val success: BooleanRef
) {
    suspend fun toggle() {
        try {
            val envelope = application.container.financeApi.setNobleBenefit(userId, NobleBenefitRequest(tier, enabled), token)
            // Any exception thrown while fetching or unwrapping goes to the general Exception
            // branch, which shows the failure toast.
            val data = unwrapNonNullData(envelope, "权益设置失败")
            // Returning here skips all UI work, but the finally block still runs.
            if (!isAlive(fragment, holder, lifecycleOwner)) return
            // Ignore the result if the session changed while the request was running
            if (application.container.sessionStore.currentSession()?.userId != token) return
            holder.bindCatalog(data)
            launchWearingSync(application)
            refreshStyles()
            AppToast.show(if (enabled) "已启用" else "已停用")
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            if (isAlive(fragment, holder, lifecycleOwner)) {
                AppToast.show("设置失败，请刷新重试")
            }
        } finally {
            // loading is cleared before finishRequest receives it, so the refresh sees that no
            // request is in progress.
            loading.element = false
            holder.setPurchasing(false)
            if (isAlive(fragment, holder, lifecycleOwner)) {
                finishRequest(match, loading, success, application, holder, lifecycleOwner, fragment)
            }
        }
    }
}
