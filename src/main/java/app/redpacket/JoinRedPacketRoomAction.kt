/*
 * Joins a room by id. When the current session user is the red packet's target and the join leaves
 * RoomManager in that room, it opens the grab screen on the top activity. Any failure other than
 * cancellation becomes a toast. The navigator's guarded flag is cleared however the call ends.
 */
package app.redpacket

import app.room.FloatingWindowManager
import app.room.RoomManager
import android.content.Context
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.CancellationException

internal class JoinRedPacketRoomAction(
    private val context: Context,
    private val roomId: String,
    private val targetUserId: String,
    private val application: VoiceApplication,
    private val entryPoint: String,
) {
    suspend operator fun invoke() {
        try {
            RoomManager.joinRoomWithPassword(context, roomId)
            val currentUserId = application.container.sessionStore.session?.userId
            if (targetUserId == currentUserId && RoomManager.currentRoomId == roomId) {
                FloatingWindowManager.topActivity?.let { activity ->
                    RedPacketNavigator.openRedPacketGrab(activity, roomId, entryPoint)
                }
            }
        } catch (error: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being shown as a
            // toast.
            throw error
        } catch (error: Exception) {
            AppToast.show(error.message ?: "进入红包房间失败，请重试")
        } finally {
            RedPacketNavigator.guarded = false
        }
    }
}
