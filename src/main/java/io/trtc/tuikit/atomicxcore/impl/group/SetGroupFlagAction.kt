/*
 * Turns store.setAllMutedInternal for one group into handler calls: success when it returns,
 * failure with code and reason on AtomicException. Other exceptions propagate.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

internal class SetGroupFlagAction(
    private val store: GroupStoreImpl,
    private val groupId: String,
    private val enabled: Boolean,
    private val callback: CompletionHandler?
) {
    suspend fun execute() {
        try {
            store.setAllMutedInternal(groupId, enabled)
            callback?.onSuccess()
        } catch (e: AtomicException) {
            callback?.onFailure(e.code, e.reason)
        }
    }
}
