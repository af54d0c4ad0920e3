package app.profile

import app.room.RoomManager
import com.brinobex.voice.core.network.RoomView

class RoomEntryJob(
    private val owner: MyRoomsFragment,
    private val roomView: RoomView,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(owner: MyRoomsFragment, roomView: RoomView, continuation: kotlin.coroutines.Continuation<*>?) : this(owner, roomView)

    /** Launched as a block from Java: runs [run]. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        // requireContext throws if the fragment is detached when this job runs.
        RoomManager.enterRoom(owner.requireContext(), roomView.roomId)
    }
}
