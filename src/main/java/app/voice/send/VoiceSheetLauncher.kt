/*
 * Opens the voice sheet once the activity is resumed, provided the room and user are still
 * current, the activity is not finishing and checkImageAllowed(false) passes. It first dismisses
 * any open sheet and stops voice playback, then shows the new panel and records it as
 * RoomSession.activeSheet.
 */
package app.voice.send

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withResumed
import app.barrage.ui2.VoicePlaybackManager
import com.brinobex.voice.VoiceApplication
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class VoiceSheetLauncher(
    private val activity: FragmentActivity,
    private val application: VoiceApplication,
    private val roomId: String,
    private val userId: Long,
) {
    suspend fun launch() {
        activity.withResumed {
            if (!RoomSession.isCurrentRoom(application, roomId, userId)) return@withResumed
            if (activity.isFinishing || !RoomSession.checkImageAllowed(false)) return@withResumed
            RoomSession.activeSheet?.dismiss()
            VoicePlaybackManager.stop(null)
            // canShow rechecks the room after SendActionRunner has built the content. onDismiss
            // clears activeSheet only while it still points at this panel, so a newer sheet stays
            // registered.
            VoiceSendPanel(
                activity = activity,
                canShow = { RoomSession.isCurrentRoom(application, roomId, userId) },
                sendAction = { content -> suspendCoroutineUninterceptedOrReturn<Unit> { cont -> RoomSession.sendMedia(application, roomId, userId, content, cont) } },
            ).also { panel ->
                panel.onDismiss = { if (RoomSession.activeSheet == panel) RoomSession.activeSheet = null }
                panel.show()
                RoomSession.activeSheet = panel
            }
        }
    }
}
