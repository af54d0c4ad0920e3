package ui.home

import com.brinobex.voice.core.network.RoomView

/** A room of the home lists (the server's RoomView). */
typealias RoomBrief = RoomView

/** The room's id, the key of the home lists. */
val RoomBrief.id: String get() = roomId

/** A room of the user's own that was closed; entering it opens it again. */
val RoomBrief.isClosed: Boolean get() = status == "closed"
