/*
 * Applies a group's join option through the suspending internal call, turning an AtomicException
 * into the handler's failure callback.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupJoinOption
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

internal suspend fun GroupStoreImpl.setJoinOptionWithHandler(
    groupId: String,
    joinOption: GroupJoinOption,
    handler: CompletionHandler?
) {
    try {
        setJoinOptionInternal(groupId, joinOption)
        // With a null handler, both outcomes pass unreported.
        handler?.onSuccess()
    } catch (e: AtomicException) {
        handler?.onFailure(e.code, e.desc)
    }
}
