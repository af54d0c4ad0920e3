package app.pay

import android.util.Log
import java.lang.ref.WeakReference

/** The pay flow's shared state: the page that runs it (held weakly) and its error log. */
object PaySdk {
    /** The activity the pay flow runs in; its context keeps the device id's preference. */
    @JvmField
    var activityRef: WeakReference<*>? = null

    @JvmStatic
    fun logError(e: Throwable) {
        Log.e("PaySdk", "pay error", e)
    }
}
