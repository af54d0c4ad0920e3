/*
 * Sets a group's invite option through the suspending internal call and forwards the outcome to an
 * optional handler.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupInviteOption
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

internal suspend fun GroupStoreImpl.setInviteOptionWithHandler(
    groupId: String,
    inviteOption: GroupInviteOption,
    handler: CompletionHandler?
) {
    try {
        setInviteOptionInternal(groupId, inviteOption)
        // Reached only if the internal call returned without throwing.
        handler?.onSuccess()
    } catch (e: AtomicException) {
        handler?.onFailure(e.code, e.desc)
    }
}
