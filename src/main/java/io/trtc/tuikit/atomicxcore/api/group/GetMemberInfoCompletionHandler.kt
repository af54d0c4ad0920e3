/*
 * Delivers either the fetched group member list or an error code and description.
 */
package io.trtc.tuikit.atomicxcore.api.group

/**
 * 批量拉取群成员信息的回调
 */
interface GetMemberInfoCompletionHandler {
    fun onSuccess(memberInfoList: List<GroupMember>)
    fun onFailure(code: Int, desc: String)
}
