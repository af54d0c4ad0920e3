package io.trtc.tuikit.atomicxcore.api.contact

/** A friend found by a search: the user, the nickname, the remark given to the friend and the avatar. */
data class FriendInfo(
    var userID: String = "",
    var nickname: String = "",
    var remark: String = "",
    var avatarURL: String = ""
)
