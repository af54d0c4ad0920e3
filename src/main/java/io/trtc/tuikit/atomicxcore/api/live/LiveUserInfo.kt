package io.trtc.tuikit.atomicxcore.api.live

/**
 * Every field has a default, so this can be built with no arguments, including from Java.
 */
data class LiveUserInfo(
    var userID: String = "",
    var userName: String = "",
    var avatarURL: String = "",
    var level: Int = 0
)
