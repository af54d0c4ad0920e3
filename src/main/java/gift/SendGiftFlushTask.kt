/*
 * Delegates to emitLatestCoins; GiftSender launches it once its last in-flight send finishes.
 */
package gift

suspend fun GiftSender.sendGiftFlushTask(
    block: suspend () -> Long?,
) = emitLatestCoins(block)
