/*
 * Failure reports the same code and description pair as CompletionHandler.
 */
package io.trtc.tuikit.atomicxcore.api.group

/**
 * 创建群组的回调：成功时给出新群组的 ID
 */
interface CreateGroupCompletionHandler {
    fun onSuccess(groupID: String)
    fun onFailure(code: Int, desc: String)
}
