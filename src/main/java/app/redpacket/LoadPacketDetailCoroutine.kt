/*
 * Fetches details for the overlay's packet and passes them to applyDetail() only when the reply
 * has code 0, non-null data and the same room and packet ids as the overlay. Any failure shows its
 * message on the card with a retry button bound to action 4, while claims are still allowed.
 * loading is cleared on every path.
 */
package app.redpacket

import android.widget.TextView
import java.util.concurrent.CancellationException

suspend fun RedPacketOverlay.loadPacketDetail() {
    try {
        val api = app.component().redPacketApi
        val response = api.detail(requireNotNull(packetId))
        if (!canClaim()) return
        val data = response.data
        if (response.code != 0 || data == null) {
            // error() throws IllegalStateException, so the catch below shows this text.
            error(response.msg.ifBlank { "\u7ea2\u5305\u52a0\u8f7d\u5931\u8d25" })
        }
        check(data.roomId == target && data.packetId == packetId) { "\u7ea2\u5305\u4e0d\u5c5e\u4e8e\u5f53\u524d\u623f\u95f4" }
        applyDetail(data)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        if (canClaim()) {
            (card.handler as TextView).text = error.message ?: "\u52a0\u8f7d\u5931\u8d25"
            card.setButtonText("\u70b9\u51fb\u91cd\u8bd5", true, DeferredCardAction(this, 4))
        }
    } finally {
        loading = false
    }
}
