/*
 * Claims a red packet for the overlay's current packet and room, then updates the card to show the
 * result. The grab call runs first, and the response is acted on only if canClaim() still holds
 * afterwards. On success the amount is shown, the countdown is stopped and the grab is announced
 * when it is new. A follow-up detail lookup then drops the packet from RedPacketManager once it is
 * used up or no longer ACTIVE. Three specific codes, other codes and thrown errors each lead to a
 * different card state, and claiming is cleared on every path.
 */
package app.redpacket

import android.widget.TextView
import com.tencent.qcloud.tuicore.TUILogin
import com.brinobex.voice.R
import com.brinobex.voice.core.network.GrabRedPacketRequest
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import java.util.concurrent.CancellationException

suspend fun RedPacketOverlay.grabRedPacket() {
    try {
        val api = app.component().redPacketApi
        val requestPacketId = requireNotNull(packetId)
        val roomId = requireNotNull(target)
        val response = api.grab(requestPacketId, GrabRedPacketRequest(roomId))
        // The overlay may have stopped accepting claims while the request ran; returning here
        // leaves the card untouched, and finally still clears claiming.
        if (!canClaim()) return
        val currentPacketId = packetId
        if (response.code == 0 && response.data != null) {
            val result = requireNotNull(response.data)
            // A reply for a different packet, or an amount of 0 or less, is thrown into the
            // generic catch below, so the card offers action 3 instead of showing an amount.
            if (result.packetId != currentPacketId || result.coinMinor <= 0L) {
                throw IllegalStateException("\u9886\u53d6\u7ed3\u679c\u5f85\u786e\u8ba4")
            }
            // Set before the card is updated so that a later exception does not bring up the retry
            // text, because the catch checks !grabbed.
            grabbed = true
            countdownTask?.let(mainHandler::removeCallbacks)
            card.showRedPacketAmount(result.coinMinor, DeferredCardAction(this, 2))
            if (!result.alreadyGrabbed) {
                // Announcing the grab on the barrage is best effort; failures are ignored.
                runCatching {
                    val barrageRoomId = requireNotNull(target)
                    val barrageText = context.getString(
                        R.string.ui_red_packet_barrage_grab,
                        TUILogin.getNickName()?.takeIf { it.isNotBlank() } ?: "\u6709\u4eba"
                    )
                    BarrageStore.create(barrageRoomId).sendTextMessage(barrageText, null, PublicScreenSendCallback())
                }
            }
            // A failed detail lookup becomes null here, so the amount that is already shown stays
            // on screen.
            val detailResponse = runCatching {
                app.component().redPacketApi.detail(requireNotNull(currentPacketId))
            }.getOrNull()
            val detail = detailResponse?.data
            // The packet is removed only while claims are still allowed and it has no remaining
            // count or a status other than ACTIVE.
            if (detail != null && canClaim() && (detail.remainingCount <= 0 || detail.status != "ACTIVE")) {
                RedPacketManager.removePacket(requireNotNull(target), requireNotNull(packetId))
            }
            return
        }
        if (response.code == 30038) {
            // Cleared before fetchDetail() runs; finally would clear it only after that call.
            claiming = false
            fetchDetail()
            return
        }
        if (response.code in setOf(30030, 30031, 30036)) {
            // Code 30036 gets one message, and codes 30030 and 30031 share the other.
            showMessage(if (response.code == 30036) "\u7ea2\u5305\u5df2\u8fc7\u671f" else "\u7ea2\u5305\u5df2\u62a2\u5b8c")
            return
        }
        (card.handler as TextView).text = response.msg.ifBlank { "\u9886\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" }
        card.setButtonText("\u91cd\u65b0\u9886\u53d6", true, DeferredCardAction(this, 1))
    } catch (error: CancellationException) {
        // Rethrown so that cancelling the coroutine does not show the error state.
        throw error
    } catch (error: Exception) {
        // Skipped once an amount was shown, or when claims are no longer allowed.
        if (canClaim() && !grabbed) {
            (card.handler as TextView).text = "\u7ed3\u679c\u5f85\u786e\u8ba4\uff0c\u91cd\u8bd5\u4e0d\u4f1a\u91cd\u590d\u9886\u53d6"
            card.setButtonText("\u786e\u8ba4\u9886\u53d6\u7ed3\u679c", true, DeferredCardAction(this, 3))
        }
    } finally {
        claiming = false
    }
}
