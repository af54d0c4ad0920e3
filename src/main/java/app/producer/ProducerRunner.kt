package app.producer

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

/**
 * The first producer of a [ProducerSubscription]: the first request resumes it, and it starts
 * collecting the subscription's flow in [context] (through the context's dispatcher), with the
 * subscription as the collection's completion.
 */
internal class ProducerRunner(
    override val context: CoroutineContext,
    private val subscription: ProducerSubscription<*>,
) : Continuation<Unit> {
    override fun resumeWith(result: Result<Unit>) {
        val block: suspend () -> Unit = { subscription.collectFlow() }
        block.createCoroutineUnintercepted(subscription).intercepted().resume(Unit)
    }
}
