/*
 * Removes a user's admin role in a room through the room API, then reloads the host list on the
 * management sheet. RemoveRoomAdminAction wraps that call as a suspend lambda over a coroutine
 * scope and ignores both the scope and its continuation argument.
 */
package app.lantaren.ui2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomAdminView
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity
import app.support.unwrapEnvelope

/**
 * 删除房间管理员
 *
 * 业务语义：删除指定管理员身份，并刷新管理员列表。
 */
internal suspend fun removeRoomAdminAction(
    app: VoiceApplication,
    roomId: String,
    entry: RoomAdminView,
    sheet: LantaRenManageListActivity
) {
    app.container.roomApi.removeRoomAdmin(roomId, entry.userId).unwrapEnvelope()
    // The reload runs only after the removal call and unwrapEnvelope have returned.
    sheet.reloadHosts()
}

/** The launch block AdminActionLambda (variant 0) starts on the activity's lifecycle scope: [removeRoomAdminAction]. */
class RemoveRoomAdminAction(
    private val app: VoiceApplication,
    private val roomId: String,
    private val entry: RoomAdminView,
    private val sheet: LantaRenManageListActivity,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = removeRoomAdminAction(app, roomId, entry, sheet)
}
