/*
 * Fetches the room's queue and renders it through applyQueue. A non-zero code or null data throws
 * the server message or a fallback.
 */
package app.auction

class AuctionQueueLoader(private val manager: AuctionQueueManager) {

    suspend fun load() {
        val response = manager.getRoomApi().auctionQueue(manager.roomId)
        val queue = response.data
        if (response.code == 0 && queue != null) {
            manager.applyQueue(queue)
        } else {
            throw IllegalStateException(response.msg.ifBlank { "排麦加载失败" })
        }
    }
}
