package heartbeat

import app.callbacks2.GuestInfo
import app.callbacks2.SeatState
import app.lantaren.pk.HeartbeatManager

/**
 * The heartbeat round as the room's heartbeat events read and patch it: the round and phase the
 * heartbeat manager keeps in SeatState, its guests by user id, and the listeners told of a change.
 */
object HeartbeatState {
    val roundId: String? get() = SeatState.roomId

    val phase: String? get() = SeatState.phase

    /** The round's guests by user id. */
    @Suppress("UNCHECKED_CAST")
    val players: MutableMap<String, GuestInfo>
        get() = SeatState.guestByUser as MutableMap<String, GuestInfo>

    /** A heartbeat round runs in the room. */
    fun isActive(): Boolean = HeartbeatManager.active && SeatState.roomId != null

    /** Every guest of the round has been picked. */
    fun allPicked(): Boolean = players.isNotEmpty() && players.values.all { it.picked }

    fun notifyChanged() = SeatState.notifyListeners()
}

/** A guest with the event's changes: picked ([isDead]), solo score, hat score and hat level. */
fun GuestInfo.copy(
    isDead: Boolean = picked,
    soloScore: Long = score,
    hatRaw: Long = hatScore,
    hatLevel: Int = this.hatLevel,
): GuestInfo = GuestInfo.copy(this, soloScore, hatRaw, isDead, hatLevel, 0x80)

/** The guest's hat score as the events name it. */
val GuestInfo.hatRaw: Long get() = hatScore
