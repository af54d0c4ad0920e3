package io.trtc.tuikit.atomicxcore.api.message

/**
 * Advanced forward options for merged content.
 */
data class MergedForwardInfo(
    /** Custom title of the merged content. */
    var title: String = "",
    /** Custom abstract lines of the merged content. */
    var abstractList: List<String>? = null,
    /** Compatibility text of the merged content. */
    var compatibleText: String = ""
)
