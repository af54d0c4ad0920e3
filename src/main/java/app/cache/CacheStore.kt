package app.cache

import app.fetch.FetchCallback
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * An in-memory cache of fetched values by slot. A value is served while [check] accepts it and it is
 * younger than its time to live; else it is fetched again, on a background thread when async (the
 * caller waits at most the given time), and kept when [check] accepts it.
 */
object CacheStore {
    private class Entry(val value: Any?, val timeMillis: Long)

    private val entries = ConcurrentHashMap<Int, Entry>()
    private val executor = Executors.newCachedThreadPool { r -> Thread(r, "CacheStore").apply { isDaemon = true } }

    /**
     * Returns slot's value. When the fetch gives nothing acceptable in time, the provider is asked
     * directly; and when serveStale, an expired but acceptable value is served last.
     */
    @JvmStatic
    fun fetch(
        slot: Int,
        ttl: Long,
        ttlUnit: TimeUnit,
        check: (Any?) -> Boolean,
        fetcher: () -> Any?,
        async: Boolean,
        wait: Long,
        waitUnit: TimeUnit,
        provider: FetchCallback?,
        serveStale: Boolean
    ): Any? {
        val cached = entries[slot]
        if (cached != null && check(cached.value) &&
            System.currentTimeMillis() - cached.timeMillis < ttlUnit.toMillis(ttl)
        ) {
            return cached.value
        }
        val task = {
            val value = try {
                fetcher()
            } catch (e: Exception) {
                null
            }
            if (check(value)) entries[slot] = Entry(value, System.currentTimeMillis())
            value
        }
        val fresh = if (!async) task() else try {
            executor.submit(Callable { task() }).get(wait, waitUnit)
        } catch (e: Exception) {
            null
        }
        if (check(fresh)) return fresh
        val provided = try {
            provider?.onFetch(null)
        } catch (e: Exception) {
            null
        }
        if (check(provided)) return provided
        if (serveStale && cached != null && check(cached.value)) return cached.value
        return null
    }
}
