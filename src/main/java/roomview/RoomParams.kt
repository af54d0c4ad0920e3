package roomview

/**
 * What the room screen was opened with: the room's cover, background and name, used where the
 * live list leaves them blank.
 */
data class RoomParams(
    val coverUrl: String = "",
    val backgroundUrl: String = "",
    val roomName: String = "",
)
