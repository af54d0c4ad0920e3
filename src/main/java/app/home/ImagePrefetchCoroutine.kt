package app.home

import android.content.Context
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import coil.request.SuccessResult

suspend fun imagePrefetchCoroutine(mutex: Mutex, url: String, appContext: Context) {
    // The mutex lets only one prefetch run at a time.
    mutex.withLock {
        val raw: String = ImageLoaderHelper.unwrapRawUrl(url)
        val resized: String = ImageLoaderHelper.toResizedUrl(url)
        val first = ImageLoaderHelper.INSTANCE.getRequestManager(appContext).execute(ImageLoaderHelper.buildRequest(appContext, resized).build())
        // A retry is pointless when the resized URL is already the raw one. A SuccessResult records
        // the raw URL and skips the retry.
        if (first is SuccessResult || resized == raw) {
            if (first is SuccessResult) ImageLoaderHelper.pendingUrls.add(raw)
            return
        }
        // 缩放地址加载失败时退回原始地址再试一次
        val second = ImageLoaderHelper.INSTANCE.getRequestManager(appContext).execute(ImageLoaderHelper.buildRequest(appContext, raw).build())
        if (second is SuccessResult) ImageLoaderHelper.pendingUrls.add(raw)
    }
}
