/*
 * Mutable data holder for a room user's ID, name and avatar URL.
 */
package io.trtc.tuikit.atomicxcore.api.room

data class RoomUser(
    var userID: String = "",
    var userName: String = "",
    var avatarURL: String = "",
)
