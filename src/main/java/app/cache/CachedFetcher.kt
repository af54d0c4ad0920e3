package app.cache

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * Fetches a device string by [kind]: 0 the system's ANDROID_ID, 1 the build fingerprint;
 * other kinds, or no context, give null.
 */
class CachedFetcher(private val kind: Int, private val context: Context?) : () -> Any? {
    @SuppressLint("HardwareIds")
    override fun invoke(): Any? {
        return try {
            when (kind) {
                0 -> context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }
                1 -> android.os.Build.FINGERPRINT
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }
}
