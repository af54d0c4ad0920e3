package app.lantaren.video

import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * [PlaybackTimer]'s poll for one author: while the timer is active and still on [generation], it
 * fetches the author's room (the timer's suspend fetch), hands it to the timer's update callback
 * and waits the timer's period. A failed fetch reports no room.
 */
class RoomStatusPoll(
    private val generation: Long,
    private val timer: PlaybackTimer,
    private val author: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val fetch = timer.onTimeout as suspend (String) -> Any?
        val report = timer.onUrlChanged as (Any?, Any?) -> Any?
        while (timer.active && timer.generation == generation) {
            val room = try {
                fetch(author)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            if (timer.generation != generation) return
            report(author, room)
            delay(timer.timeoutMillis)
        }
    }
}
