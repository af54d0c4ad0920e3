/*
 * Returns the message API overview. The cast throws when app is not a VoiceApplication.
 */
package app.inbox

import android.app.Application
import com.brinobex.voice.VoiceApplication

suspend fun overview(app: Application): Any? =
    (app as VoiceApplication).container.messageApi
        .overview()
