/*
 * Runs a Flow as a coroutine and delivers its items to a Reactive Streams Subscriber. collectFlow
 * collects through a TaggedCollector and finishes with onComplete or onError, and any exception
 * thrown by those callbacks goes to the coroutine exception handler. request adds demand to the
 * requested field atomically; when demand was zero or less, it takes the continuation parked in
 * producer and resumes it. cancel sets cancellationRequested before cancelling the coroutine, so
 * collectFlow can tell that cancellation apart from a real failure.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.producer

import app.dispatch.tasks.TaggedCollector
import kotlinx.coroutines.flow.Flow
import kotlin.addSuppressed
import org.reactivestreams.Subscriber
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import org.reactivestreams.Subscription
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ProducerSubscription<T>(
    @JvmField val flow: Flow<T>,
    @JvmField val subscriber: Subscriber<T>,
    context: CoroutineContext
) : AbstractCoroutine<Unit>(context, initParentJob = false, true), Subscription {
    @Volatile
    private var requested: Long = 0

    @Volatile
    private var producer: Any? = ProducerRunner(this.context, this)

    @Volatile
    private var cancellationRequested: Boolean = false

    suspend fun collectFlow() {
        try {
            flow.collect(TaggedCollector(20, this))
        } catch (originalEx: Throwable) {
            // A failure that is exactly the completion cause of a cancel() issued by the
            // subscriber is not reported, because the subscriber asked to stop.
            if (cancellationRequested && !isActive &&
                originalEx === completionCause
            ) {
                return
            }
            try {
                subscriber.onError(originalEx)
            } catch (ex: Throwable) {
                // The subscriber's own exception is attached to the original failure, so both
                // reach the handler together.
                originalEx.addSuppressed(ex)
                handleCoroutineException(context, originalEx)
            }
            return
        }
        try {
            subscriber.onComplete()
        } catch (ex: Throwable) {
            handleCoroutineException(context, ex)
        }
    }

    /**
     * Non-positive requests are ignored. Demand adds up and saturates at Long.MAX_VALUE on
     * overflow: with Long.MAX_VALUE - 1 pending, request(5) stores Long.MAX_VALUE.
     */
    override fun request(n: Long) {
        if (n <= 0) return
        var current: Long
        do {
            current = requestedUpdater[this]
            var updated = current + n
            if (updated <= 0L) {
                updated = Long.MAX_VALUE
            }
        } while (!requestedUpdater.compareAndSet(this, current, updated))
        // Only a change from no demand resumes the producer; when demand was already pending, no
        // resume is issued.
        if (current <= 0L) {
            // Spin until the suspended producer is published, then resume it.
            while (true) {
                @Suppress("UNCHECKED_CAST")
                val cont = producerUpdater.getAndSet(this, null) as Continuation<Unit>?
                if (cont != null) {
                    cont.resume(Unit)
                    return
                }
            }
        }
    }

    override fun cancel() {
        cancellationRequested = true
        cancel(null)
    }

    companion object {
        @JvmField
        val requestedUpdater = AtomicLongFieldUpdater.newUpdater(
            ProducerSubscription::class.java, "requested"
        )

        @JvmField
        val producerUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ProducerSubscription::class.java, Any::class.java, "producer"
        )
    }
}
