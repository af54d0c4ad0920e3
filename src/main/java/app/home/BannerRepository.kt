/*
 * Serves home banners from a per-key memory cache that is backed by disk, calling HomeApi only
 * when needed. Each entry point takes the mutex and calls currentKey, which wipes all state when
 * keyProvider returns a new key. It then calls scheduleRefresh, which reads the disk cache once
 * per key. getBanners then returns the cache, or fetches with an 8 s timeout and saves a
 * successful list to disk. On failure, refreshFallback starts a 30 s cooldown and returns whatever
 * is cached.
 */
package app.home

import android.content.Context
import com.brinobex.voice.core.network.BannerDto
import com.brinobex.voice.core.network.HomeApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Banner 内存缓存 + 互斥锁 + 失败冷却。
 *
 * - 每个 key 首次访问时从本地读取一次缓存。
 * - 缓存距上次成功 GET 不足 5 分钟时直接返回，不重复请求服务端（force 时除外）。
 * - 冷却：失败后 30s 内不再请求，直接返回 cache（force 时除外）。
 * - key 变化时清空缓存；key 在请求期间变化则返回 null。
 */
class BannerRepository(context: Context, private val api: HomeApi, private val keyProvider: () -> String) {
    @JvmField internal val appContext = context.applicationContext
    private val mutex = Mutex()

    @JvmField internal var cache: ArrayList<BannerDto>? = null
    @JvmField internal var cacheTime = 0L
    private var cacheKey: String? = null
    private var nextLoadTime = 0L
    /**
     * True once the disk cache has been read for the current key; currentKey resets it so that a
     * new key reads disk again.
     */
    private var revoked = false
    @Suppress("UNCHECKED_CAST")
    private val clock: () -> Long = CurrentTimeMillisFunction.CLOCK as () -> Long
    private val fetchTimeoutMs = 8000L

    /** 主入口：按当前 key 读取一次本地缓存后返回内存缓存，不发起网络请求 */
    suspend fun loadBanners(): ArrayList<BannerDto>? = mutex.withLock {
        val currentScope = currentKey()
        scheduleRefresh(currentScope)
        cache.takeIf { currentScope == keyProvider.invoke() }
    }

    private fun currentKey(): String {
        val key = keyProvider.invoke()
        if (key != cacheKey) {
            cacheKey = key
            cache = null
            revoked = false
            cacheTime = 0L
            nextLoadTime = 0L
        }
        return key
    }

    suspend fun scheduleRefresh(key: String) {
        // scheduleRefresh takes no lock itself. revoked is set only after the load returns, so if
        // the load throws, the next call tries again.
        if (revoked) return
        withContext(Dispatchers.IO) { loadBannerCache(context = appContext, key = key) }
        revoked = true
    }

    suspend fun getBanners(force: Boolean): ArrayList<BannerDto>? {
        return mutex.withLock {
            val scope = currentKey()
            scheduleRefresh(scope)
            // The key is checked again after the disk read, because keyProvider may have changed
            // during the IO switch.
            if (scope != keyProvider.invoke()) return null
            val now = clock()
            if (!force) {
                // During the cooldown, non-forced calls get the cache, which may be null, without
                // touching the network.
                if (now < nextLoadTime) return cache
                // Example: cacheTime 1,000,000 and now 1,200,000 give 200,000, which lies inside 0
                // until 300,000, so the cache is returned. A clock that moved backwards gives a
                // negative difference and forces a fetch.
                if (cache != null && now - cacheTime in 0L until 300_000L) return cache
            }
            try {
                val response = withTimeout(fetchTimeoutMs) { api.banners() }
                if (response.code == 0 && response.data != null) {
                    if (scope != keyProvider.invoke()) return null
                    // Entries with a blank imageUrl are dropped before caching.
                    val list = ArrayList(response.data!!.filterNot { it.imageUrl.isBlank() })
                    cache = list
                    cacheTime = clock()
                    // A success clears any pending cooldown.
                    nextLoadTime = 0L
                    withContext(Dispatchers.IO) {
                        saveBannerCache(banners = list, context = appContext, key = scope)
                    }
                    // The list is already cached under scope, but it is returned only if the key
                    // still matches.
                    if (scope != keyProvider.invoke()) return null
                    list
                } else {
                    // A non-zero code or null data goes to the generic Exception clause and from
                    // there to refreshFallback.
                    throw IllegalStateException("Banner unavailable")
                }
            } catch (e: TimeoutCancellationException) {
                // This clause comes before the CancellationException clause because
                // TimeoutCancellationException is a subclass of it. A timeout is therefore treated
                // as an ordinary failure.
                refreshFallback(scope)
            } catch (e: CancellationException) {
                // Real cancellation propagates without starting a cooldown.
                throw e
            } catch (e: Exception) {
                refreshFallback(scope)
            }
        }
    }

    // The disk side of the cache: BannerCacheLoader reads the key's stored rows into cache and
    // cacheTime, BannerCacheSaver writes them; a failure of either is dropped.
    private fun loadBannerCache(context: Context, key: String) {
        BannerCacheLoader(this, key, null).invokeSuspend(Unit)
    }

    private fun saveBannerCache(banners: ArrayList<BannerDto>, context: Context, key: String) {
        BannerCacheSaver(banners, this, key, null).invokeSuspend(Unit)
    }

    private fun refreshFallback(key: String): ArrayList<BannerDto>? {
        // Example: a failure at clock 100,000 sets nextLoadTime to 130,000, and non-forced calls
        // before then return the cache.
        nextLoadTime = clock() + 30_000L
        return cache.takeIf { key == keyProvider.invoke() }
    }

}
