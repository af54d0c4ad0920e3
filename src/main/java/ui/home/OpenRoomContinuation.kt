/*
 * Packages entering a room as a suspend function over a CoroutineScope, so it can be launched like
 * a coroutine block; the scope is ignored and only the RoomView's roomId and the fragment's
 * context are used.
 */
package ui.home

import app.room.RoomManager
import com.brinobex.voice.core.network.RoomView

class OpenRoomContinuation(
    private val fragment: DesignPageFragment,
    private val roomView: RoomView,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As RoomActionListener launches it from Java, with the launch's continuation slot (unused). */
    constructor(fragment: DesignPageFragment, roomView: RoomView, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) :
        this(fragment, roomView)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = openRoom()

    suspend fun openRoom() {
        RoomManager.enterRoom(fragment.requireContext(), roomView.roomId)
    }
}
