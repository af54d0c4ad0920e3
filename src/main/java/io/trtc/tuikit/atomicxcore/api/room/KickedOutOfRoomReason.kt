/*
 * Reasons a user is removed from a room, each tied to an integer code decoded by parse.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class KickedOutOfRoomReason(val value: Int) {
    KICKED_BY_ADMIN(0),
    REPLACED_BY_ANOTHER_DEVICE(1),
    KICKED_BY_SERVER(2),
    CONNECTION_TIMEOUT(3),
    INVALID_STATUS_ON_RECONNECT(4),
    ROOM_LIMIT_EXCEEDED(5);

    companion object {
        @JvmStatic
        fun parse(value: Int): KickedOutOfRoomReason = _valueMap[value] ?: KICKED_BY_ADMIN
        private val _valueMap: Map<Int, KickedOutOfRoomReason> = KickedOutOfRoomReason.values().associateBy { it.value }
    }
}
