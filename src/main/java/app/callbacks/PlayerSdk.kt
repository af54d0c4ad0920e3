package app.callbacks

import android.content.Context
import com.tencent.rtmp.TXLiveBase

/**
 * The short-video player SDK's one-time set-up before a player is made: the licence events go to
 * [LicenseListener]. Later calls do nothing.
 */
object PlayerSdk {
    @Volatile
    private var initialized = false

    @Synchronized
    fun ensureInitialized(context: Context) {
        if (initialized) return
        initialized = true
        TXLiveBase.setListener(LicenseListener())
    }
}
