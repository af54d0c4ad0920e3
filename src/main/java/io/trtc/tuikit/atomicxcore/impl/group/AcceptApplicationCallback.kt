/*
 * Handles the SDK's reply to accepting a group join application. A failure goes to the optional
 * completion with the SDK code, or a fixed message when the SDK gives no description. A success
 * first marks the matching entry in the owner's application list as handled by myself and agreed,
 * then calls the completion, so list observers already see the change.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationHandledResult
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationHandledStatus
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationInfo

internal class AcceptApplicationCallback(
    private val owner: GroupStoreImpl,
    private val completion: CompletionHandler?,
    private val application: GroupApplicationInfo
) : V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        completion?.onFailure(code, desc ?: "Accept group application failed")
    }

    override fun onSuccess() {
        // This is a read-copy-swap retry: if another writer replaces the list between the read and
        // compareAndSet, the swap fails and the map is redone on the newer list.
        while (true) {
            val current = owner.applicationList.value
            val updated = current.map { info ->
                if (info.applicationID != application.applicationID) {
                    info
                } else {
                    info.copy(
                        handledStatus = GroupApplicationHandledStatus.BY_MYSELF,
                        handledResult = GroupApplicationHandledResult.AGREED
                    )
                }
            }
            if (owner.applicationList.compareAndSet(current, updated)) {
                break
            }
        }
        completion?.onSuccess()
    }
}
