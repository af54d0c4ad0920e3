package app.room

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * SeatActionLambda's LAUNCH_TAKE_SEAT block, launched on RoomManager.scope: it takes the seat
 * [seatId] through [take]. Only the call's shape is known (nothing passes LAUNCH_TAKE_SEAT yet);
 * the continuation slot of the Java launch form is unused.
 */
class CoverVoiceObserver(
    val seatId: String,
    private val take: () -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        take()
    }
}
