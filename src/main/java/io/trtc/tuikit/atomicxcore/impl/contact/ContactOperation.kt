/*
 * Removes a user from the blacklist. It reports success, or an AtomicException's code and
 * description, to the optional completion handler.
 */
package io.trtc.tuikit.atomicxcore.impl.contact

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

private suspend fun ContactStoreImpl.removeFromBlacklist(userId: String, completion: CompletionHandler?) {
    try {
        removeFromBlacklistAwait(userId)
        completion?.onSuccess()
    } catch (e: AtomicException) {
        completion?.onFailure(e.code, e.desc)
    }
}
