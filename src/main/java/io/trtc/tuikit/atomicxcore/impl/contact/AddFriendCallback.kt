package io.trtc.tuikit.atomicxcore.impl.contact

import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Reports a friend request's result: the request failed when the SDK fails or its operation
 * result carries a non-zero code.
 */
internal class AddFriendCallback(private val handler: CompletionHandler?) : V2TIMValueCallback<V2TIMFriendOperationResult> {
    override fun onSuccess(result: V2TIMFriendOperationResult?) {
        val code = result?.resultCode ?: 0
        if (code == 0) {
            handler?.onSuccess()
        } else {
            handler?.onFailure(code, result?.resultInfo ?: "")
        }
    }

    override fun onError(code: Int, desc: String?) {
        handler?.onFailure(code, desc ?: "")
    }
}
