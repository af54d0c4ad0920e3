/*
 * Invites one queued user through the room API and passes the returned user and seat to the
 * manager's invite callback. Any failure is thrown as an IllegalStateException with a message.
 */
package app.auction

import app.room.RoomManager
import com.brinobex.voice.core.network.AuctionQueueEntry
import com.brinobex.voice.core.network.RoomTargetRequest

class AuctionQueueInviter(private val manager: AuctionQueueManager, private val user: AuctionQueueEntry) {
    suspend fun invite() {
        val requestedRoomId = manager.roomId
        val response = manager.getRoomApi().inviteAuctionQueue(requestedRoomId, RoomTargetRequest(user.userId))
        val invite = response.data
        if (response.code != 0 || invite == null) {
            throw IllegalStateException(response.msg.ifBlank { "邀请失败" })
        }
        // The room is read before the call and compared after it, so a room switch during the
        // request aborts. Only seat 1 is accepted.
        if (requestedRoomId != RoomManager.currentRoomId || invite.seatNo != 1) {
            throw IllegalStateException("嘉宾位已变化，请刷新重试")
        }
        manager.inviteCallback(invite.userId, invite.seatNo)
    }
}
