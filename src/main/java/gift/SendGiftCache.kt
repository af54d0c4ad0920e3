/*
 * Holds send attempts whose outcome is unknown, keyed by a normalized gift intent, so a retry
 * reuses the same request id instead of making a new one. All reads and writes of pendingCache
 * synchronize on the map, while the network call runs outside the lock.
 */
package gift

import app.lantaren.pk.RoomRequestCall
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.SendGiftRequest

internal object SendGiftCache {
    val pendingCache = linkedMapOf<GiftIntent, MutableList<SendAttempt>>()

    /**
     * Targets are trimmed, blanks dropped, deduplicated and sorted, so ["b ", "a", "a", ""] and
     * ["a", "b"] yield the same key.
     */
    fun cacheKey(appToken: String, request: SendGiftRequest, targetUserIds: List<String>) = GiftIntent(
        appToken,
        request.roomId,
        targetUserIds.map { it.trim() }.filter { it.isNotEmpty() }.distinct().sorted(),
        request.giftId,
        request.count,
        request.scene,
        request.fromBackpack,
        request.skipRunway,
    )

    fun takeCachedRequest(
        appToken: String,
        request: SendGiftRequest,
        targetUserIds: List<String>,
    ): SendGiftRequest? = synchronized(pendingCache) {
        // Peeks at the oldest pending attempt without removing it.
        pendingCache[cacheKey(appToken, request, targetUserIds)]?.firstOrNull()?.request
    }

    suspend fun sendGift(
        appToken: String,
        requestId: String,
        request: SendGiftRequest,
        targetUserIds: List<String>,
        previousRequest: SendGiftRequest?,
        requestCall: suspend (String, SendGiftRequest) -> Envelope<*>,
    ): Envelope<*> {
        if (appToken.isBlank()) throw IllegalArgumentException("请先登录")
        val key = cacheKey(appToken, request, targetUserIds)
        // A retry takes over the oldest pending attempt, which must belong to the given previous request.
        val attempt = if (previousRequest != null) {
            synchronized(pendingCache) {
                pendingCache[key]?.takeIf { it.isNotEmpty() }
                    ?.takeIf { it.first().request === previousRequest }
                    ?.removeAt(0)
                    ?.also {
                        if (pendingCache[key].isNullOrEmpty()) {
                            pendingCache.remove(key)
                        }
                    }
                    ?: error("上一笔礼物结果已变化，请核对后重试")
            }
        } else {
            SendAttempt(requestId, request)
        }
        val envelope = try {
            requestCall(attempt.key, attempt.request)
        } catch (error: Throwable) {
            synchronized(pendingCache) {
                // A failed retry goes back to the head it was taken from; a new attempt is
                // appended.
                pendingCache.getOrPut(key) { mutableListOf() }.let { it.add(if (previousRequest != null) 0 else it.size, attempt) }
            }
            throw error
        }
        val receiptThreshold = if (attempt.request.blindBoxToken != null) 10000 else 1
        val body = envelope.data
        // Only these count as a possible receipt: code 0 with data, or a code from the threshold
        // up to 89999 except 80011; so 80011, 0 without data, or 5000 on a blind-box request leave
        // the attempt cached.
        val mayHaveReceipt = envelope.code == 0 && body != null ||
            envelope.code in receiptThreshold until 90000 && envelope.code != 80011
        // Keep the attempt so a retry can reuse its request id.
        if (!mayHaveReceipt) {
            synchronized(pendingCache) {
                pendingCache.getOrPut(key) { mutableListOf() }.let { it.add(if (previousRequest != null) 0 else it.size, attempt) }
            }
        }
        return envelope
    }

}
