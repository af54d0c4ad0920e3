/*
 * Adapts the suspending group profile update to callbacks, reporting success or failure to an
 * optional handler.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupInfo
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

internal suspend fun GroupStoreImpl.updateProfileWithHandler(groupInfo: GroupInfo, handler: CompletionHandler?) {
    try {
        updateProfileInternal(groupInfo)
        handler?.onSuccess()
    } catch (e: AtomicException) {
        // Only AtomicException becomes a callback; any other exception reaches the caller.
        handler?.onFailure(e.code, e.desc)
    }
}
