package room

/** The room's seat jobs; see [app.room.SeatManager]. */
typealias SeatManager = app.room.SeatManager
