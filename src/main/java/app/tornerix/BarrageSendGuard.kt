package app.tornerix

/**
 * An extra rule on room barrages: it gives the reason a text may not be sent now (null or blank
 * lets it through). It is the room's own rule (RoomStateLambda.muteCheck): a user the room muted,
 * or a room whose public chat is disabled, sends nothing, its staff aside.
 */
object BarrageSendGuard {
    @JvmField
    var check: (() -> String?)? = { app.room.RoomStateLambda.muteCheck.invoke() as String? }
}
