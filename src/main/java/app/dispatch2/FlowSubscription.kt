package app.dispatch2

import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/**
 * A flow as a reactive-streams subscription: the flow is collected in [context] from the first
 * request on, each value waits until the subscriber has asked for one, and the end or the error
 * of the flow is handed on. Cancelling stops the collection.
 */
class FlowSubscription(
    private val flow: Flow<Any?>,
    private val subscriber: Subscriber<in Any?>,
    context: CoroutineContext,
) : Subscription {
    private val demand = AtomicLong()
    private val wake = Channel<Unit>(Channel.CONFLATED)
    private val job = CoroutineScope(context).launch(start = CoroutineStart.LAZY) {
        try {
            flow.collect { value ->
                while (demand.get() == 0L) wake.receive()
                demand.decrementAndGet()
                subscriber.onNext(value)
            }
            subscriber.onComplete()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            subscriber.onError(e)
        }
    }

    override fun request(n: Long) {
        // A request must ask for at least one value (rule 3.9 of the specification).
        if (n <= 0) {
            cancel()
            subscriber.onError(IllegalArgumentException("non-positive request: $n"))
            return
        }
        while (true) {
            val current = demand.get()
            val next = if (current + n < 0) Long.MAX_VALUE else current + n
            if (demand.compareAndSet(current, next)) break
        }
        wake.trySend(Unit)
        job.start()
    }

    override fun cancel() {
        job.cancel()
    }
}
