package app.home

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Prefetches image URLs for the Kotlin callers: [PrefetchAllCoroutine] in a scope of its own, which returns once every chunk is loaded. */
object ImagePrefetcher {
    suspend fun prefetchAll(context: Context, urls: List<String>) {
        @Suppress("UNCHECKED_CAST")
        coroutineScope(PrefetchAllCoroutine(ArrayList(urls), context, null) as suspend CoroutineScope.() -> Unit)
    }
}
