package app.profile

import app.room.RoomManager
import com.brinobex.voice.core.network.RoomView

class RoomEntryJob(
    private val owner: MyRoomsFragment,
    private val roomView: RoomView,
) {
    suspend fun run() {
        // requireContext throws if the fragment is detached when this job runs.
        RoomManager.enterRoom(owner.requireContext(), roomView.roomId)
    }
}
