package app.home

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * One chunk of [PrefetchAllCoroutine]'s URLs. It holds a permit of the semaphore that all chunks
 * share while it prefetches its URLs one after another (each through [imagePrefetchCoroutine]).
 */
class CouponLoader(
    private val semaphore: Semaphore,
    private val urls: List<String>,
    private val context: Context,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        semaphore.withPermit {
            val mutex = Mutex()
            for (url in urls) imagePrefetchCoroutine(mutex, url, context.applicationContext)
        }
    }
}
