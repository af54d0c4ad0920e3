package io.trtc.tuikit.atomicxcore.hybridapi.bridge

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/** [chatCompletionHandler] of this request. */
fun HybridRequest.chatCompletionHandler(callback: (String) -> Unit): CompletionHandler =
    chatCompletionHandler(this, callback)

/** [chatSuccess] of this request. */
fun HybridRequest.chatSuccess(data: Any? = null): String = chatSuccess(this, data)

/** [chatFailure] of this request. */
fun HybridRequest.chatFailure(code: Int, message: String, data: Any? = null): String =
    chatFailure(this, code, message, data)
