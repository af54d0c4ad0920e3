package store

/** The current room's background, as the room profile event stores it. */
typealias RoomStore = background.RoomBackgroundStore
