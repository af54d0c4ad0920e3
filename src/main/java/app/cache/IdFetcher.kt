/*
 * Asks the FetchCallback provider for the device id first; only when it throws or gives null or
 * empty text is the system's ANDROID_ID read, and any failure there also gives null.
 */
package app.cache

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.fetch.FetchCallback

/** Fetches the device id: the provider's when it gives one, else the system's ANDROID_ID. */
class IdFetcher(private val context: Context?, private val provider: FetchCallback?) : () -> Any? {
    @SuppressLint("HardwareIds")
    override fun invoke(): Any? {
        val provided = try {
            provider?.onFetch(context)
        } catch (e: Exception) {
            null
        }
        if (!provided.isNullOrEmpty()) return provided
        // Without a context the secure settings can't be reached, so there is no fallback id.
        val ctx = context ?: return null
        return try {
            Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }
    }
}
