package preload

import android.os.Handler
import android.os.Looper

/**
 * Where preloads are started: app.common.DispatchLambda kind 24 posts its URL preload on this
 * main-thread handler.
 */
object PreloadCenter {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
}
