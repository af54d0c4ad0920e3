/*
 * Sends a red packet through the app container's API from a suspend extension on
 * RedPacketSendDialog, then settles the pending send stored under the room and session. A zero
 * code with the same room and a nonblank packet id clears that entry, adds the packet to
 * RedPacketManager if the room is current, and closes the dialog. Codes 1 to 89999 also clear it,
 * while other codes or thrown errors keep it. The class wraps the call so it can be launched from
 * Java.
 */
package app.redpacket

import app.room.RoomManager
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.SendRedPacketRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

private suspend fun RedPacketSendDialog.sendRedPacketCoroutine(
    sessionId: String,
    request: SendRedPacketRequest,
    roomId: String
) {
    try {
        val response = app().container.redPacketApi.send(sessionId, request)
        // If the dialog no longer has this room's send pending, the response is dropped and
        // nothing is cleared.
        if (!isPendingForRoom()) return
        if (response.code != 0) {
            // Definitive server-side rejections: the pending send can be forgotten
            if (response.code in 1..89999) {
                RedPacketPendingStore.clearPending(context, roomId, sessionId)
            }
            val msg = response.msg
            AppToast.show(if (msg.isBlank()) "红包发送失败" else msg)
            return
        }
        // A missing body, another room or a blank packet id throws into the general catch, so the
        // stored request is kept, as on a network failure.
        val result = response.data ?: error("发送结果待确认")
        if (result.roomId != roomId || result.packetId.isBlank()) error("发送结果待确认")
        RedPacketPendingStore.clearPending(context, roomId, sessionId)
        if (RoomManager.currentRoomId == roomId) {
            RedPacketManager.addPacket(result.packetId, result.expireAt, result.serverTime)
        }
        AppToast.show("红包已发送")
        dismiss()
    } catch (exception: CancellationException) {
        // Cancellation is rethrown so the coroutine ends without the uncertain-result toast.
        throw exception
    } catch (exception: Exception) {
        if (isPendingForRoom()) AppToast.show("发送结果待确认，重试不会重复扣款")
    } finally {
        // The finally block also runs after the early returns, so sending is always reset.
        sending = false
        if (isPendingForRoom()) {
            // A request still stored is put back into the form; otherwise the config is dropped
            // and loaded again.
            if (loadPendingRequest() != null) restorePending() else { config = null; loadConfigIfNeeded() }
        }
    }
}

/**
 * The send job as RedPacketActionListener launches it from Java, after the request is saved under
 * [sessionId] (the last argument is the launch's continuation slot, unused).
 */
internal class SendRedPacketCoroutine(
    private val dialog: RedPacketSendDialog,
    private val sessionId: String,
    private val request: SendRedPacketRequest,
    private val roomId: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dialog.sendRedPacketCoroutine(sessionId, request, roomId)
}
