package app.dradario

import android.content.Context
import com.brinobex.voice.VoiceApplication

/** The seat dress manager's room state and syncs, under the names its posted tasks use. */

/** The manager's generation: bumped on clear(), so a result from an older one is dropped. */
internal val roomEpoch: Long
    get() = SeatDressManager.generation

internal val roomId: String?
    get() = SeatDressManager.roomId

/** Each seated user's avatar frame expiry (epoch ms). */
internal val avatarExpireMap: MutableMap<String, Long>
    get() = SeatDressManager.avatarExpireMap

/** Tells the room the user's avatar frame, so the others re-read what the user wears. */
internal fun sendAvatarFrameIm(userId: String, frameUrl: String?) =
    SeatDressManager.pushFrameIm(userId, frameUrl)

/** Re-reads what the seated users and the login user wear. */
internal suspend fun refreshSeatWearing(context: Context, roomId: String) =
    SeatDressManager.syncSeatFrames(context, roomId)

internal fun enqueueEffect(vehicle: com.brinobex.voice.core.network.WearingPiece) =
    SeatDressManager.enqueueEffect(vehicle)

internal fun resolveUrl(primary: String?, fallback: String?): String? =
    SeatDressManager.resolveUrl(primary, fallback)

internal suspend fun syncSelfVehicle(context: Context, generation: Long) =
    SeatDressManager.syncSelfVehicle(context, generation)

/** The order numbers already handled; a failed celebration fetch frees its order again. */
internal val SeatDressManager.handledOrderNos: MutableSet<String>
    get() = handledOrders

/** A noble order seen in the room: its celebration banner is fetched and queued. */
internal object NobleCelebrationManager {
    suspend fun handleOrder(app: VoiceApplication, roomId: String, orderNo: String) =
        NobleCelebrationFetchTask(app, orderNo, SeatDressManager.generation, roomId).run()
}
