package io.trtc.tuikit.atomicxcore.api.room

import kotlinx.coroutines.flow.StateFlow

/**
 * Room Store full state.
 *
 */
data class RoomState(
    val scheduledRoomList: StateFlow<List<RoomInfo>>,
    val scheduledRoomListCursor: StateFlow<String>,
    val currentRoom: StateFlow<RoomInfo?>
)
