/*
 * Sends the talent's accepting-orders switch value to the talent API and folds the reply into a
 * TalentCenterView. The class is itself a suspend block over a CoroutineScope, so it can be handed
 * to a coroutine launcher, and its invoke simply runs save. A success replaces the view's growth
 * state, a failure shows a toast, and every outcome ends by clearing the view's switching flag.
 */
package app.talent

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.TalentAcceptingOrders
import com.brinobex.voice.core.network.TalentGrowthView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class AcceptingOrdersSaver(
    private val application: VoiceApplication,
    private val accepting: Boolean,
    private val view: TalentCenterView
) : suspend (CoroutineScope) -> Unit {
    /** Launched from Java (BoolCallback kind 11) as the coroutine's block: runs [save]. */
    override suspend fun invoke(scope: CoroutineScope) = save()

    suspend fun save() {
        try {
            val response = application.container.talentApi
                .acceptingOrders(TalentAcceptingOrders(enabled = accepting))
            // Both checks must pass: a zero code with null data is treated as a failure and shows
            // the server message, or the default text when that message is blank.
            if (response.code == 0 && response.data != null) {
                val center = view.state
                // With no center state loaded yet, a successful reply is dropped, though the
                // finally block still rebuilds.
                if (center != null) {
                    view.state = TalentCenterState.withGrowth(center, response.data as TalentGrowthView)
                    view.error = null
                    view.rebuild()
                }
            } else {
                val message = response.msg
                AppToast.show(message.ifBlank { "接单设置保存失败" })
            }
        } catch (error: CancellationException) {
            // Rethrown so the catch-all below does not swallow coroutine cancellation.
            throw error
        } catch (_: Exception) {
            AppToast.show("保存失败，请稍后重试")
        } finally {
            // Runs on success, failure and cancellation alike, so the switch is always unlocked.
            view.switching = false
            view.rebuild()
        }
    }
}
