package app.lantaren.store

/** The voice room's kind; a karaoke room takes the karaoke seat template. */
enum class RoomType {
    VOICE_ROOM,
    KTV_ROOM;

    companion object {
        /** The karaoke room an owner opens. */
        @JvmField
        val OWNER_KTV = KTV_ROOM
    }
}
