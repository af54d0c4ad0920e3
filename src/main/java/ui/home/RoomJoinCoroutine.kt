package ui.home

import app.room.RoomManager
import com.brinobex.voice.core.network.RoomView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * requireContext throws IllegalStateException if the fragment is no longer attached.
 */
internal suspend fun HomeRoomListFragment.joinRoom(room: RoomView) {
    RoomManager.enterRoom(requireContext(), room.roomId)
}

/** The room join as a coroutine block, for callers that launch it. */
class RoomJoinCoroutine(
    private val fragment: HomeRoomListFragment,
    private val room: RoomView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = fragment.joinRoom(room)
}
