package ui.home

import app.room.RoomManager
import com.brinobex.voice.core.network.RoomView

class OpenRoomContinuation(
    private val fragment: DesignPageFragment,
    private val roomView: RoomView,
) {

    suspend fun openRoom() {
        // requireContext throws if the fragment is detached when this runs.
        RoomManager.enterRoom(fragment.requireContext(), roomView.roomId)
    }
}
