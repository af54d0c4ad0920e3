package app.guild

import androidx.fragment.app.Fragment
import app.room.RoomManager
import com.brinobex.voice.core.network.RoomView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 房间加入协程处理器。
 *
 * 委托 [RoomManager.enterRoomSafely] 进入房间，其余参数取默认值。
 */
object RoomJoinCoroutine {

    /**
     * Only roomId from the room is used.
     */
    suspend fun join(fragment: Fragment, room: RoomView) {
        RoomManager.enterRoomSafely(fragment.requireContext(), room.roomId)
    }

    /** The join as a launch block; ClickListener kind 11 launches it in the view lifecycle scope. */
    operator fun invoke(fragment: Fragment, room: RoomView, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
        { join(fragment, room) }
}
