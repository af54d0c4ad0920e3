/*
 * Receives the IM SDK's result of refusing a group application. On error it passes the code and
 * description to the optional handler, using fallback text when the description is null. On
 * success it marks the matching entry in store.applicationList as handled by myself and refused,
 * then signals success.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationHandledResult
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationHandledStatus
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationInfo
import kotlinx.coroutines.flow.update

internal class RefuseGroupApplicationCallback(
    private val store: GroupStoreImpl,
    private val callback: CompletionHandler?,
    private val application: GroupApplicationInfo
) : V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        callback?.onFailure(code, desc ?: "Refuse group application failed")
    }

    override fun onSuccess() {
        store.applicationList.update { list ->
            list.map { item ->
                if (item.applicationID == application.applicationID) {
                    item.copy(
                        handledStatus = GroupApplicationHandledStatus.BY_MYSELF,
                        handledResult = GroupApplicationHandledResult.REFUSED
                    )
                } else {
                    item
                }
            }
        }
        // Success is reported only after the store update, so the handler sees the refused state.
        callback?.onSuccess()
    }
}
