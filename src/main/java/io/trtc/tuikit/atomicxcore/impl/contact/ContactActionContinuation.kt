/*
 * Runs a friend deletion through the contact store's suspending call and reports the outcome to an
 * optional completion handler.
 */
package io.trtc.tuikit.atomicxcore.impl.contact

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

internal class ContactActionContinuation(
    private val repository: ContactStoreImpl,
    private val userId: String,
    private val completionHandler: CompletionHandler?,
) {
    suspend fun run() {
        try {
            repository.deleteFriendAwait(userId)
            completionHandler?.onSuccess()
        } catch (e: AtomicException) {
            // Only AtomicException is caught; its code and message go straight to the handler, and
            // with a null handler the outcome is dropped.
            completionHandler?.onFailure(e.errorCode, e.errorMessage)
        }
    }
}
