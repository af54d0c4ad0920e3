package io.trtc.tuikit.atomicxcore.impl.group

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

/**
 * Only AtomicException from the suspend call becomes onFailure; other throwables propagate to the
 * caller.
 */
internal suspend fun GroupMemberStoreImpl.loadGroupAttributesContinuation(keys: List<String>, handler: CompletionHandler?) {
    try {
        inviteMembersSuspend(keys)
        handler?.onSuccess()
    } catch (e: AtomicException) {
        handler?.onFailure(e.code, e.message)
    }
}
