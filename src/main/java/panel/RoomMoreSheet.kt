package panel

/**
 * The room's more sheet, as RoomManager's OPEN_ROOM_MORE builds it: the first commit's
 * [app.lantaren.ui2.RoomMenuSheet] (red packet, PK, treasure, kick records, clearing the barrage
 * and seat gifts, room settings, headlines, the guild room mode...), under the name the caller uses.
 */
typealias RoomMoreSheet = app.lantaren.ui2.RoomMenuSheet
