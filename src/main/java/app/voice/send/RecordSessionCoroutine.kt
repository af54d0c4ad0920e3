package app.voice.send

import app.lantaren.content.RoomMediaContent
import com.brinobex.voice.VoiceApplication
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A record sheet's send action (RecordStartAction): sends the recorded media to the room the
 * sheet was opened for, through RoomSession.sendMedia; the last argument is the continuation slot
 * its caller passes as null.
 */
class RecordSessionCoroutine(
    private val application: VoiceApplication,
    private val roomId: String,
    private val roomNum: Long,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (RoomMediaContent) -> Unit {
    override suspend fun invoke(content: RoomMediaContent) =
        suspendCoroutineUninterceptedOrReturn<Unit> { cont -> RoomSession.sendMedia(application, roomId, roomNum, content, cont) }
}
