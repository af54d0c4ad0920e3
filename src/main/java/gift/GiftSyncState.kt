package gift

/** Where a room's gift sync starts: the session generation, the room and the last message sequence seen. */
data class GiftSyncState(val generation: Long, val roomId: String?, val lastSeq: Long)
