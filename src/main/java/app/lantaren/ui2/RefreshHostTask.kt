/*
 * Hands each room event to an EventCollector built with 4 and this sheet.
 */
package app.lantaren.ui2

import app.room.RoomManager
import app.lantaren.content.EventCollector

internal suspend fun RoomMenuSheet.refreshRoomHost() {
    RoomManager.roomEvents.collect(EventCollector(4, this))
}
