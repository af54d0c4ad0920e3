/*
 * Marks all messages of type read. Returns true only when the response envelope code is 0.
 */
package app.inbox

import android.app.Application
import com.brinobex.voice.VoiceApplication

suspend fun readAll(app: Application, type: String): Boolean {
    val envelope = (app as VoiceApplication).container.messageApi
        .readAll(type)
    return envelope.code == 0
}
