package panel

/** The room info sheet's data: the room's id, show id, name, cover, notice, owner, guild and managers. */
typealias RoomInfoData = app.lantaren.ui2.RoomInfoSnapshot
