/*
 * Runs when a video item is tapped. It asks the fragment for the mic status of the room code, then
 * either opens the item's room or enters the room the user is already in. Errors become a toast.
 */
package app.moment

import app.room.RoomManager
import app.lantaren.video.ShortVideoItem
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.CurrentRoomView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/** 点击视频条目后查询当前上麦状态，再决定打开条目对应的房间还是进入已在的房间。 */
internal class CheckRoomStatusCoroutine(
    private val owner: SquareVideoFragment,
    private val roomCode: String,
    private val callback: ShortVideoItem,
) : suspend (CoroutineScope) -> Unit {
    /** 页面仍处于前台时：未在房间则按条目打开房间，否则进入当前所在房间。 */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val roomStatus: CurrentRoomView? = owner.queryMicStatus(roomCode)
            // Checked after the suspending query returns, because the page may have paused
            // meanwhile; returning here skips navigation, but the finally block still clears the
            // flag.
            if (!owner.isResumed || !owner.isAutoRefresh) return
            if (roomStatus == null) {
                owner.openRoomFromItem(callback)
            } else {
                RoomManager.openGiftRoom(owner.requireContext(), roomStatus.roomId, roomCode)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not toasted as a query error.
            throw e
        } catch (e: Exception) {
            owner.context?.let { AppToast.show(it, e.message ?: "上麦状态查询失败，请重试") }
        } finally {
            owner.actionInProgress = false
        }
    }
}
