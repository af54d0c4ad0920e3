package app.ui

import android.util.Log
import coil.request.ErrorResult
import coil.request.ImageRequest

/**
 * Reports image loads that fail; [kind] tells the caller's images apart in the log (2: the Mine
 * tab's covers and avatars).
 */
class ImageLoadListener(private val kind: Int) : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.w("ImageLoad", "kind $kind: ${request.data} failed", result.throwable)
    }
}
