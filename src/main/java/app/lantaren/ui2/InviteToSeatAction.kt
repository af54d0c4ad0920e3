/*
 * Invites the sheet's target user onto one seat. The server must first grant the invite_seat
 * moderation, then the local room and seat state is checked. The seat SDK invite is then awaited
 * by suspending until its callback resumes the continuation. Failures are thrown as
 * IllegalStateException with a message.
 */
package app.lantaren.ui2

import app.inbox.CompletionCallback
import app.room.SelsaRaController
import app.room.RoomManager
import app.util.AnalyticsHolder
import com.brinobex.voice.core.network.ModerationRequest
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation

private suspend fun RoomMemberActionSheet.inviteToSeatAction(seatIndex: Int) {
    val permission = roomApi.moderate(roomId, ModerationRequest(targetUserId, "invite_seat", null))
    if (permission.code != 0 || permission.data == null) throw IllegalStateException(permission.msg.ifBlank { "没有抱麦权限" })
    // If the permission is granted but the sheet is gone, it stops before any local invite.
    if (!isSheetVisible()) return
    // Seat invitations are only sent in recommend rooms
    if (RoomManager.currentRoomType() != "recommend") return
    // The SDK user id is the user id with its dashes removed and lowercased, so "AB-12-cd" becomes
    // "ab12cd".
    val inviteReq = targetUserId.replace("-", "").lowercase()
    val currentRoomId = SelsaRaController.getLiveId()
    // This also fails when the id held only dashes, because the stripped id is then blank.
    if (roomId != currentRoomId || inviteReq.isBlank()) throw IllegalStateException("已离开房间")
    if (SelsaRaController.isUserOnSeat(inviteReq)) throw IllegalStateException("对方已在麦上")
    if (!SelsaRaController.getInvitableSeatIndexes().contains(seatIndex)) throw IllegalStateException("该麦位当前不可用")
    // Suspends until the invite's completion callback resumes this continuation.
    suspendCancellableCoroutine<Unit> { continuation ->
        CoGuestStore.create(roomId).inviteToSeat(inviteReq, seatIndex, 15, null, AnalyticsHolder.wrap(CompletionCallback(continuation, 2)))
    }
    // The sheet closes only after the invite has completed.
    if (isSheetVisible()) dismiss()
}

/** The guarded job SeatActionHandler starts on the sheet: invites the user to seat [seatIndex]. */
class InviteToSeatAction(
    private val sheet: RoomMemberActionSheet,
    private val seatIndex: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Unit {
    /**
     * The completion argument is ignored, and each call runs the invite again.
     */
    override suspend fun invoke() = sheet.inviteToSeatAction(seatIndex)
}
