package io.trtc.tuikit.atomicxcore.api.message

/**
 * Completion handler for get-merged-message-list result callbacks.
 */
interface MergedMessageListCompletionHandler {
    /**
     * Receives the messages held in a merged message.
     */
    fun onSuccess(messageList: List<MessageInfo>)
    /**
     * Reports a failure with an error code and description.
     */
    fun onFailure(code: Int, desc: String)
}
