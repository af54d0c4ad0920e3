package app.lantaren.ui2

import app.game.room.RoomManagePanel
import app.report.AppUtils2
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomNamedUser

private suspend fun VoiceApplication.roomBlacklistRemoveAction(roomId: String, target: RoomNamedUser, panel: RoomManagePanel) {
    // The panel list reloads only if this call returns normally.
    AppUtils2.unwrapEnvelope(container.roomApi.removeRoomBlacklist(roomId, target.userId))
    panel.loadRoomManageList()
}

/**
 * Removes [target] from room [roomId]'s blacklist as the manage panel's launch block, then reloads
 * the panel's list; the last argument is the continuation slot its callers pass as null.
 */
class RoomBlacklistRemoveAction(
    private val app: VoiceApplication,
    private val roomId: String,
    private val target: RoomNamedUser,
    private val panel: RoomManagePanel,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = app.roomBlacklistRemoveAction(roomId, target, panel)
}
