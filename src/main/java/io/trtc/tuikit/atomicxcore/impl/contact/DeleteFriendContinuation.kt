/*
 * Deletes a friend, then removes them from the cached friend list and dispatches a FriendDeleted
 * event before reporting success.
 */
package io.trtc.tuikit.atomicxcore.impl.contact

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import io.trtc.tuikit.atomicxcore.impl.common.MessageEventDispatcher

internal class DeleteFriendContinuation(
    private val repository: ContactStoreImpl,
    private val userId: String,
    private val completionHandler: CompletionHandler?,
) {
    suspend fun run() {
        try {
            repository.deleteFriendAwait(userId)
            // This runs only after the await returns, so a failed deletion leaves the cached list
            // unchanged and no event is sent.
            repository.friendsFlow.value = repository.friendsFlow.value.filter { it.userID != userId }
            // The conversation ID is the user ID prefixed with c2c_, e.g. user alice gives
            // c2c_alice.
            MessageEventDispatcher.dispatchEvent(
                "FriendDeleted",
                mapOf("userID" to userId, "conversationID" to "c2c_" + userId)
            )
            completionHandler?.onSuccess()
        } catch (e: AtomicException) {
            completionHandler?.onFailure(e.errorCode, e.errorMessage)
        }
    }
}
