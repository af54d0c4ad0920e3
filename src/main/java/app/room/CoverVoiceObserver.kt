package app.room

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * SeatActionLambda's LAUNCH_TAKE_SEAT block, launched on RoomManager.scope: the host seat of the
 * room [seatId] is checked on the server (roomHostCheck, the reason toasted when refused), then
 * taken through [take]. The continuation slot of the Java launch form is unused.
 */
class CoverVoiceObserver(
    val seatId: String,
    private val take: () -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        roomHostCheck(seatId) { take() }
    }
}
