package tasks

import coil.imageLoader
import coil.request.ImageRequest
import com.brinobex.voice.VoiceApplication

/**
 * A posted preload (app.common.DispatchLambda kind 24 builds kind 9): the image at [url] is loaded
 * through the app's coil image loader, which keeps it in its caches, and [onResult] gets the
 * drawable, or null when the load fails.
 */
class IndexedTask(val kind: Int, val url: String, val onResult: (Any?) -> Unit) : Runnable {
    override fun run() {
        val context = VoiceApplication.instance
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(onError = { onResult(null) }, onSuccess = { onResult(it) })
            .build()
        context.imageLoader.enqueue(request)
    }
}
