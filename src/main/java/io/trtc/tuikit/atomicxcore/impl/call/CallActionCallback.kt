package io.trtc.tuikit.atomicxcore.impl.call

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Reports the result of a call engine action (accept, reject, hang up) to the caller's handler.
 */
internal class CallActionCallback(private val completion: CompletionHandler?) : TUICommonDefine.Callback {
    override fun onSuccess() {
        completion?.onSuccess()
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        completion?.onFailure(errorCode, errorMessage ?: "")
    }
}

/**
 * Reports the result of inviting users into the current call to the caller's handler.
 */
internal class InviteCallback(private val completion: CompletionHandler?) : TUICommonDefine.ValueCallback<List<String>> {
    override fun onSuccess(data: List<String>?) {
        completion?.onSuccess()
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        completion?.onFailure(errorCode, errorMessage ?: "")
    }
}
