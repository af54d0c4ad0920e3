/*
 * Looks up the room a target user is on the mic in, for a live avatar view. It discards the result
 * if the signed-in user changed while the request was suspended. FetchCurrentRoomAction exposes it
 * as a suspend lookup taking the target id.
 */
package app.moment

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.CurrentRoomView
import com.brinobex.voice.ui.square.MomentLiveAvatarView

/** 查询上麦所在房间；查询期间登录用户变了则返回 null。 */
suspend fun fetchCurrentRoom(
    view: MomentLiveAvatarView,
    targetId: String,
): CurrentRoomView? {
    // Without the application class or a session there is nothing to ask, so null is returned
    // rather than an error.
    val app = view.context.applicationContext as? VoiceApplication ?: return null
    val userId = app.container.sessionStore.session?.userId ?: return null
    val envelope = app.container.roomApi.micRoom(targetId)
    // A refused query throws instead of returning null, so null keeps meaning "no room" or "no
    // session".
    if (envelope.code != 0) throw IllegalStateException("上麦状态查询失败")
    val currentRoom = envelope.data
    // The session is read again after the suspending call; if it is gone or holds a different user
    // id than before, the room is dropped.
    val serverUserId = app.container.sessionStore.session?.userId ?: return null
    return currentRoom.takeIf { serverUserId == userId }
}

/** [fetchCurrentRoom] for [view] as the lookup its poll takes (the continuation argument is unused). */
class FetchCurrentRoomAction(
    private val view: MomentLiveAvatarView,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (String) -> CurrentRoomView? {
    override suspend fun invoke(targetId: String): CurrentRoomView? = fetchCurrentRoom(view, targetId)
}
