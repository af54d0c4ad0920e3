package roomview

/** How the room screen reaches its room: JOIN enters a live room that is already running. */
enum class RoomBehavior {
    JOIN,
}
