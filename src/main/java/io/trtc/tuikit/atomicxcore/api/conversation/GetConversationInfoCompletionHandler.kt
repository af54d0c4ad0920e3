/*
 * Callback for a single conversation lookup: success passes the info, failure passes a code and a
 * description.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

interface GetConversationInfoCompletionHandler {
    fun onSuccess(conversationInfo: ConversationInfo)
    fun onFailure(code: Int, desc: String)
}
