package io.trtc.tuikit.atomicxcore.impl.common

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Reports an engine JSON call's response to a CompletionHandler: code 0 is success, any other
 * code a failure with the engine's message.
 */
class CompletionCallbackWrapper(private val callback: CompletionHandler?) : TUIRoomDefine.JsonAPIResponseCallback {
    override fun onResponse(errorCode: Int, errorMessage: String?, jsonData: String?) {
        if (errorCode == 0) {
            callback?.onSuccess()
        } else {
            callback?.onFailure(errorCode, errorMessage ?: "")
        }
    }
}
