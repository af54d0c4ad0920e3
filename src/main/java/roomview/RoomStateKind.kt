package roomview

/** The room screen's room state: none yet, entered (the room's views show), or left. */
enum class RoomStateKind {
    NONE,
    ENTERED,
    EXITED,
}
