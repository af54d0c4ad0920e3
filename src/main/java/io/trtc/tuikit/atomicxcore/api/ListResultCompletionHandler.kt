/*
 * Generic over the item type T; failure reports a code and description, as in CompletionHandler.
 */
package io.trtc.tuikit.atomicxcore.api

/**
 * 分页列表的回调：成功时给出本页结果和下一页的游标
 */
interface ListResultCompletionHandler<T> {
    fun onSuccess(result: List<T>, cursor: String)
    fun onFailure(code: Int, desc: String)
}
