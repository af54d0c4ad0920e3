package datastoreactor

import app.gift.video.GiftVideoController
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

/**
 * The message actor's consumer run (GiftVideoController kind 16 launches it for the first pending
 * message): it takes the queued messages one at a time and hands each to the actor's consumer
 * until the pending count falls back to zero. The second argument is the unused completion of
 * the launch form.
 */
class ConsumeLoop(
    private val actor: GiftVideoController,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(launched: CoroutineScope) {
        val scope = actor.primary as CoroutineScope
        val pending = actor.tertiary as AtomicInteger
        @Suppress("UNCHECKED_CAST")
        val queue = actor.secondary as Channel<Any?>
        @Suppress("UNCHECKED_CAST")
        val consumer = actor.cache as suspend (Any?) -> Unit
        check(scope.isActive)
        do {
            scope.ensureActive()
            consumer(queue.receive())
        } while (pending.decrementAndGet() != 0)
    }
}
