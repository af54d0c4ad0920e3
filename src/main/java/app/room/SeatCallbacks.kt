package app.room

import app.liveroom2.LiveMemberStore
import app.tornerix.LambdaHolder
import com.brinobex.voice.core.common.VoiceLog

/**
 * The completion blocks SelsaRaController hands AnalyticsHolder.toCompletionHandler for its seat
 * calls: success needs nothing more (the seat list follows the store), a failure is logged with the
 * operation it came from.
 */
object SeatCallbacks {
    @JvmField
    val SEAT_STATE_CHECK: (LambdaHolder) -> Unit = logFailure("moveUserToSeat")

    @JvmField
    val ROOM_CLOSE_CHECK: (LambdaHolder) -> Unit = logFailure("kickUserOutOfSeat")

    @JvmField
    val ROOM_SYNC_CHECK: (LambdaHolder) -> Unit = logFailure("leaveSeat")

    @JvmField
    val SEAT_OWNER_CHECK: (LambdaHolder) -> Unit = logFailure("closeRemoteMicrophone")

    internal fun logFailure(operation: String): (LambdaHolder) -> Unit = { holder ->
        holder.action = NoAction
        holder.handler = { code: Any?, message: Any? ->
            VoiceLog.w("$operation failed: $code $message", "SelsaRaController")
        }
    }
}

/**
 * The completion block of kicking [userId] out of live [liveId]: on success the user leaves the
 * online members of that live if it is still the current one; a failure is logged.
 */
class KickResultCallback(
    private val liveId: String,
    private val userId: String,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (LambdaHolder) -> Unit {
    override fun invoke(holder: LambdaHolder) {
        SeatCallbacks.logFailure("kickUserOutOfRoom")(holder)
        holder.action = RemoveKickedMember(liveId, userId)
    }
}

private class RemoveKickedMember(private val liveId: String, private val userId: String) :
    kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (SelsaRaController.getLiveId() != liveId) return
        val store = LiveMemberStore.instance
        val removed = synchronized(store) { LiveMemberStore.members.removeAll { it.userId == userId } }
        if (removed) store.notifyListeners(true)
    }
}
