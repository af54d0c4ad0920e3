/*
 * Saves the room's chat-disabled flag, then checks that the session still has the same room and
 * version. If so, it applies the saved settings, reports through onComplete and re-sends the enter
 * request. RoomChatDisabledUpdate wraps this function as a suspend lambda over a CoroutineScope.
 */
package app.room

import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.core.network.RoomSettingsPatch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun roomChatDisabledUpdate(
    roomId: String,
    sessionVersion: Long,
    chatDisabled: Boolean,
    onComplete: (Boolean, String?) -> Unit,
    roomApi: RoomApi,
) {
    // runCatching turns a network failure into null, which is then reported as a failed save.
    val envelope = runCatching { roomApi.updateRoomSettings(roomId, RoomSettingsPatch(chatDisabled = chatDisabled)) }.getOrNull()
    // A stale result is dropped without calling onComplete.
    if (RoomSession.roomId != roomId || RoomSession.sessionVersion != sessionVersion) return
    RoomSession.ready = false
    val saved = envelope?.takeIf { it.code == 0 }?.data
    // Success needs code 0, non-null data and a stored flag equal to the one requested.
    if (saved != null && saved.chatDisabled == chatDisabled) {
        RoomSession.updateSettings(roomId, saved)
        onComplete(true, null)
    } else {
        onComplete(false, "公屏设置保存失败，请重试")
    }
    RoomSession.sendEnterRequest()
}

/** The launch block RoomSettingsManager starts to turn the room chat off or on. */
class RoomChatDisabledUpdate(
    private val roomId: String,
    private val sessionVersion: Long,
    private val chatDisabled: Boolean,
    private val onComplete: (Boolean, String?) -> Unit,
    private val roomApi: RoomApi,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        roomChatDisabledUpdate(roomId, sessionVersion, chatDisabled, onComplete, roomApi)
}
