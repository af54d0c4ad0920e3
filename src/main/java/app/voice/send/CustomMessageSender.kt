package app.voice.send

import com.brinobex.voice.VoiceApplication
import dialog.DeviceIdHolder
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore

class CustomMessageSender(
    private val store: BarrageStore,
    private val application: VoiceApplication,
    private val roomId: String,
    private val userId: Long,
    private val messageBuilder: DeviceIdHolder,
) {
    /**
     * The event flow's collect never completes, so this never returns. It ends only through
     * cancellation or an exception, and each event is handed to RoomSession.
     */
    suspend fun send(): Nothing {
        store.customMessageEvent.collect { event ->
            RoomSession.handleCustomMessage(
                event.message,
                application,
                roomId,
                userId,
                messageBuilder,
            )
        }
    }
}
