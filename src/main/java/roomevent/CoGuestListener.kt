package roomevent

/** Told by an [AudienceStore] when its live room is reset or changes to another room. */
interface CoGuestListener {
    fun onReset()

    fun onRoomChanged(roomId: String, ownerName: String, ownerAvatarUrl: String)
}
