/*
 * Resuming a room task only runs refreshSelfProfile.
 */
package app.room

import app.room.RoomManager.refreshSelfProfile

internal suspend fun resumeRoomTask() {
    refreshSelfProfile()
}
