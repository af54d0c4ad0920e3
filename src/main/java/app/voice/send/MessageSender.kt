/*
 * Sends one piece of room content by passing this coroutine's continuation to
 * RoomSession.sendMedia. send resumes when that continuation completes, or returns at once if
 * sendMedia returns without suspending.
 */
package app.voice.send

import app.lantaren.content.RoomMediaContent
import com.brinobex.voice.VoiceApplication
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class MessageSender(
    private val application: VoiceApplication,
    private val roomId: String,
    private val userId: Long,
) {
    suspend fun send(message: RoomMediaContent) {
        // Every kind of content, voice included, is sent through RoomSession.sendMedia.
        suspendCoroutineUninterceptedOrReturn<Unit> { cont -> RoomSession.sendMedia(application, roomId, userId, message, cont) }
    }
}
