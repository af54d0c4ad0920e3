package io.trtc.tuikit.atomicxcore.api.message

/**
 * Options for the forward-message API.
 *
 * All fields are optional.
 */
data class ForwardMessageOption(
    /** Forward mode. Defaults to `SEPARATE` when unset. */
    var forwardType: MessageForwardType = MessageForwardType.SEPARATE,
    /** Optional merged-forward metadata. */
    var mergedForwardInfo: MergedForwardInfo? = null,
    /** Optional send options. */
    var sendMessageOption: SendMessageOption? = null
)
