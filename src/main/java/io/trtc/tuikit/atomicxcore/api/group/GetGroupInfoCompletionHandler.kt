/*
 * Delivers the outcome of a group info request, either a GroupInfo or an error code and
 * description.
 */
package io.trtc.tuikit.atomicxcore.api.group

interface GetGroupInfoCompletionHandler {
    fun onSuccess(groupInfo: GroupInfo)
    fun onFailure(code: Int, desc: String)
}
