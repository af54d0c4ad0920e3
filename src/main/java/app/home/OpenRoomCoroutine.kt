/*
 * Enters a room by passing the fragment's context to RoomManager.
 */
package app.home

import androidx.fragment.app.Fragment
import app.room.RoomManager

/** Enters the room [roomId]. */
internal suspend fun openRoomCoroutine(resources: Fragment, roomId: String) {
    RoomManager.enterRoom(resources.requireContext(), roomId)
}
