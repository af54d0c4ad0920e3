package app.fetch

import android.content.Context

/** The app's own supplier of a cached value (e.g. a device id); null when it has none. */
fun interface FetchCallback {
    fun onFetch(context: Context?): String?
}
