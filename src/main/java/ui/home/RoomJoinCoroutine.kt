package ui.home

import app.room.RoomManager
import com.brinobex.voice.core.network.RoomView

/**
 * requireContext throws IllegalStateException if the fragment is no longer attached.
 */
internal suspend fun HomeRoomListFragment.joinRoom(room: RoomView) {
    RoomManager.enterRoom(requireContext(), room.roomId)
}
