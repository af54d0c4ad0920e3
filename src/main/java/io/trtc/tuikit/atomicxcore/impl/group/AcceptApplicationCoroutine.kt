/*
 * Awaits the owner's acceptApplication inside a coroutine and reports the outcome to the optional
 * completion, mapping an AtomicException to onFailure with its code and description.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

internal class AcceptApplicationCoroutine(
    private val owner: GroupStoreImpl,
    private val applicationID: String,
    private val applicantID: String,
    private val completion: CompletionHandler?
) {
    suspend fun invoke() {
        try {
            owner.acceptApplication(applicationID, applicantID)
            completion?.onSuccess()
        } catch (e: AtomicException) {
            completion?.onFailure(e.code, e.desc)
        }
    }
}
