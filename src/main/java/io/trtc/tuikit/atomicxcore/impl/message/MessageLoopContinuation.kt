/*
 * Runs the queued pendingChannel actions in order until the channel closes.
 */
package io.trtc.tuikit.atomicxcore.impl.message

internal suspend fun MessageListStoreImpl.processPendingMessages() {
    for (message in pendingChannel) {
        message()
    }
}
