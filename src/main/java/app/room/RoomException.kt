package app.room

/** The room jobs' failure with a message to show; the room package's own exception. */
typealias RoomException = LiveRoomException
