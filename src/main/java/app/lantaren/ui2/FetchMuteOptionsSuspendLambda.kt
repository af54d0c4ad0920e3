/*
 * Loads the room's mute durations and offers them in a list dialog; a tap starts the mute on the
 * card's lifecycle scope, after the dialog has closed.
 */
package app.lantaren.ui2

import androidx.lifecycle.lifecycleScope
import app.ui.DialogHelper
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Mutes the card's user in the room's chat: fetches the room's mute durations, lets the manager
 * pick one and sends mute_chat with the picked duration code.
 */
class FetchMuteOptionsSuspendLambda(
    private val app: VoiceApplication,
    private val activity: LantaRenUserCardActivity,
    private val roomId: String,
) {
    suspend operator fun invoke() {
        val envelope = try {
            app.container.roomApi.muteOptions(roomId)
        } catch (e: CancellationException) {
            // Rethrown so a cancelled scope stops here instead of showing the load-failure toast.
            throw e
        } catch (e: Exception) {
            null
        }
        // A failed call, a nonzero code or null data all end up as an empty list.
        val options = envelope?.takeIf { it.code == 0 }?.data.orEmpty()
        if (options.isEmpty()) {
            AppToast.show(envelope?.msg?.takeIf { !it.isBlank() } ?: "禁言时长加载失败")
            return
        }
        // Checked after the network wait, because the card may have closed meanwhile and a closing
        // activity cannot host the dialog.
        if (activity.isFinishing || activity.isDestroyed) return
        // A blank label falls back to the minutes, e.g. 30 gives "30分钟"; labels keep the options'
        // order, so the tapped index picks the matching option.
        val labels = ArrayList<String>(options.map { it.label.ifBlank { "${it.minutes}分钟" } })
        DialogHelper.showListDialog(activity, "禁言时长", labels, { index: Int ->
            val option = options[index]
            activity.lifecycleScope.launch { activity.moderate("mute_chat", option.code) }
            Unit
        })
    }
}
