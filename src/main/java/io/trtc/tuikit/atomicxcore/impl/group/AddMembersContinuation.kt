/*
 * Runs the suspending invite of the given user IDs through the store, then reports the outcome to
 * an optional handler. Only an AtomicException reaches onFailure; any other exception propagates
 * to the caller.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

internal class AddMembersContinuation(
    private val manager: GroupMemberStoreImpl,
    private val members: List<String>,
    private val handler: CompletionHandler?,
) {
    suspend fun invokeSuspend() {
        try {
            manager.inviteMembersSuspend(members)
            handler?.onSuccess()
        } catch (e: AtomicException) {
            handler?.onFailure(e.code, e.message)
        }
    }
}
