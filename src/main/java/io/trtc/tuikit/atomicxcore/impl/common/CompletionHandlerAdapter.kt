package io.trtc.tuikit.atomicxcore.impl.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Reports a room engine action's result: the actions run first, then the completion handler
 * hears the same result, with the engine error's code.
 */
class CompletionHandlerAdapter(
    private val completion: CompletionHandler? = null,
    private val onSuccess: (() -> Unit)? = null,
    private val onError: ((Int, String) -> Unit)? = null
) : TUIRoomDefine.ActionCallback {

    /** For Java callers, which pass the mask of the arguments left at their default last. */
    constructor(
        completion: CompletionHandler?,
        onSuccess: (() -> Unit)?,
        onError: ((Int, String) -> Unit)?,
        @Suppress("UNUSED_PARAMETER") defaults: Int
    ) : this(completion, onSuccess, onError)

    /** For Java callers that hand on only the completion handler. */
    constructor(completion: CompletionHandler?) : this(completion, null, null)

    override fun onSuccess() {
        onSuccess?.invoke()
        completion?.onSuccess()
    }

    override fun onError(error: TUICommonDefine.Error, message: String?) {
        onError?.invoke(error.value, message ?: "")
        completion?.onFailure(error.value, message ?: "")
    }
}
