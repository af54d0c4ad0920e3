package app.home

import app.room.RoomManager
import com.brinobex.voice.core.network.RoomView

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
