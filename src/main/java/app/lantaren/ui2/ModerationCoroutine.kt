/*
 * Carries out a member-sheet moderation action: it calls the room API, mirrors the result on
 * SelsaRaController, shows a toast and closes the sheet. A non-zero code or missing data becomes
 * an IllegalStateException holding the server message, or a fallback message when that is blank.
 * After each request the sheet's visibility is checked again. A sheet that has closed meanwhile
 * gets no local seat change, no toast and no dismiss.
 */
package app.lantaren.ui2

import app.room.SelsaRaController
import app.room.RoomManager
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.ModerationRequest
import com.brinobex.voice.core.network.RoomTargetRequest

internal suspend fun RoomMemberActionSheet.executeModeration(action: String, targetId: String?) {
    // Auction rooms put invited users into the auction queue instead of a free seat
    if (action == "invite_seat" && RoomManager.getRoomType() == "auction") {
        // The target is the sheet's targetUserId; targetId is not used on this path.
        val queueInviteResponse = roomApi.inviteAuctionQueue(roomId, RoomTargetRequest(targetUserId))
        if (queueInviteResponse.code != 0 || queueInviteResponse.data == null) {
            throw IllegalStateException(queueInviteResponse.msg.ifBlank { "邀请失败" })
        }
        val invite = requireNotNull(queueInviteResponse.data)
        if (!isSheetVisible()) return
        SelsaRaController.inviteUserToSeat(invite.seatNo, invite.userId)
        dismiss()
        return
    }
    // The first invitable seat is picked before any request. For indexes [3, 5] it is seat 3, and
    // with none the function throws before contacting the server.
    val invitedSeat = if (action == "invite_seat") SelsaRaController.getInvitableSeatIndexes().firstOrNull() else null
    if (action == "invite_seat" && invitedSeat == null) {
        throw IllegalStateException("暂无空闲麦位")
    }
    val envelope = roomApi.moderate(roomId, ModerationRequest(targetUserId, action, targetId))
    if (envelope.code != 0 || envelope.data == null) {
        throw IllegalStateException(envelope.msg.ifBlank { "操作失败" })
    }
    if (!isSheetVisible()) return
    when (action) {
        "kick_seat" -> SelsaRaController.kickUserFromSeat(targetUserId)
        "invite_seat" -> SelsaRaController.inviteUserToSeat(requireNotNull(invitedSeat), targetUserId)
        "mute_mic" -> SelsaRaController.closeUserMicrophone(targetUserId)
        "unmute_mic" -> SelsaRaController.toggleUserMicrophone(targetUserId)
        "kick_room" -> if (requireNotNull(envelope.data).kickNeeded) SelsaRaController.kickUserFromRoom(targetUserId)
    }
    if (action == "invite_seat") {
        AppToast.show("已发送上麦邀请")
    } else {
        AppToast.show("操作已提交")
    }
    dismiss()
}
