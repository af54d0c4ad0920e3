package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.CreateGroupCompletionHandler

/**
 * Clears the store's unread group application count once the SDK has marked the applications
 * read, then reports to the handler.
 */
internal class ClearApplicationUnreadCallback(
    private val store: GroupStoreImpl,
    private val handler: CompletionHandler?
) : V2TIMCallback {
    override fun onSuccess() {
        store.unreadApplicationCount.value = 0
        handler?.onSuccess()
    }

    override fun onError(code: Int, desc: String?) {
        handler?.onFailure(code, desc ?: "")
    }
}

/**
 * Reports a created group's ID, or the SDK's failure.
 */
internal class CreateGroupCallback(private val completion: CreateGroupCompletionHandler) : V2TIMValueCallback<String> {
    override fun onSuccess(groupID: String?) {
        completion.onSuccess(groupID ?: "")
    }

    override fun onError(code: Int, desc: String?) {
        completion.onFailure(code, desc ?: "")
    }
}
