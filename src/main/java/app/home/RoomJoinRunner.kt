package app.home

import app.room.RoomManager
import com.brinobex.voice.core.network.RoomView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** 通过 [RoomManager.enterRoomSafely] 进入 [room]。 */
internal suspend fun RoomJoinRunner(presenter: SocialLandingFragment, room: RoomView) {
    try {
        // Entry failures reach the caller, but the finally block still resets initialized first.
        RoomManager.enterRoomSafely(presenter.requireContext(), room.roomId)
    } finally {
        // 无论进房成功还是失败都复位该标记。
        presenter.initialized = false
    }
}

/** The join as a launch block (ClickListener kind 16 launches it in the view's scope). */
internal fun RoomJoinRunner(presenter: SocialLandingFragment, room: RoomView, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { RoomJoinRunner(presenter, room) }
