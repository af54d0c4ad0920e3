package app.lantaren.constants

import com.brinobex.voice.core.network.RoomSeatView

/** A room's mic seats in seat order (GameRoundAction's other kinds read the seat at an index). */
class RoomSeatList(val seats: List<RoomSeatView>)
