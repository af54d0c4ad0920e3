package io.trtc.tuikit.atomicx.common.foregroundservice

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

/**
 * Keeps the process in the foreground while a room's audio runs; stopping it ends that.
 */
class AudioForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        @JvmStatic
        fun stop(context: Context) {
            context.stopService(Intent(context, AudioForegroundService::class.java))
        }
    }
}
