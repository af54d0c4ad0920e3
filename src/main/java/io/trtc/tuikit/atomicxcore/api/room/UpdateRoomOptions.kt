/*
 * Carries a new room name and password, plus single-bit flags marking which field changed.
 */
package io.trtc.tuikit.atomicxcore.api.room

data class UpdateRoomOptions(
    var roomName: String = "",
    var password: String = ""
) {
    enum class ModifyFlag(val value: Int) {
        ROOM_NAME(0x08),
        PASSWORD(0x2000)
    }
}
