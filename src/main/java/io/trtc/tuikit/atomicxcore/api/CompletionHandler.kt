/*
 * Callback for an asynchronous operation that yields no data; failure reports an Int code and a
 * text description.
 */
package io.trtc.tuikit.atomicxcore.api

/**
 * 操作结果的回调：成功时无数据，失败时给出错误码和描述
 */
interface CompletionHandler {
    fun onSuccess()
    fun onFailure(code: Int, desc: String)
}
