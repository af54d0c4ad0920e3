/*
 * Clears the Coil image loader's memory and disk caches, the shared loader held by
 * ImageLoaderHelper and its pending URL set, and then deletes the app's cache and code cache
 * directories. It then measures the remaining cache size and hands that value to
 * ClearCacheCoroutine on the main dispatcher.
 */
package app.realname

import android.content.Context
import android.view.View
import ui.home.DesignPageFragment
import app.home.ImageLoaderHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import coil.imageLoader
import coil.ImageLoader

private class CacheClearJob(
    private val context: Context,
    private val root: View,
    private val fragment: DesignPageFragment,
) {
    suspend fun run() {
        val loader: ImageLoader = context.imageLoader
        // 清空图片加载器的两级内存缓存和磁盘缓存
        loader.memoryCache?.clear()
        loader.diskCache?.clear()
        ImageLoaderHelper.pendingUrls.clear()
        ImageLoaderHelper.requestManager?.let { shared ->
            shared.memoryCache?.clear()
            shared.diskCache?.clear()
        }
        context.cacheDir?.let { it.deleteRecursively() }
        // Any exception while deleting the code cache directory is swallowed, so the size is still
        // measured and reported.
        runCatching {
            context.codeCacheDir?.let { it.deleteRecursively() }
        }
        val after = PageHelper.getCacheSize(context)
        withContext(Dispatchers.Main) {
            val scope = this
            suspendCoroutineUninterceptedOrReturn<Any?> { ClearCacheCoroutine(root, after, fragment, null).invoke(scope, it) }
        }
    }
}
