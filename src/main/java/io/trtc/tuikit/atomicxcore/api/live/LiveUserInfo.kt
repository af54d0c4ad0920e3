package io.trtc.tuikit.atomicxcore.api.live

/**
 * Every field has a default, so this can be built with no arguments, including from Java.
 */
data class LiveUserInfo(
    var userID: String = "",
    var userName: String = "",
    var avatarURL: String = "",
    var level: Int = 0
) {
    /**
     * For Java callers, which pass the mask of the arguments left at their default last (bit i set
     * means argument i takes its default).
     */
    constructor(
        userID: String?, userName: String?, avatarURL: String?, level: Int,
        mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        if (mask and 1 != 0) "" else userID ?: "",
        if (mask and 2 != 0) "" else userName ?: "",
        if (mask and 4 != 0) "" else avatarURL ?: "",
        if (mask and 8 != 0) 0 else level
    )
}
