/*
 * Relays custom barrage messages from the store to RoomSession.handleCustomMessage, along with the
 * application, room id, user id and builder fixed at construction. send never returns normally: it
 * stays suspended collecting the event flow until its coroutine is cancelled or a handler call
 * throws.
 */
package app.voice.send

import com.brinobex.voice.VoiceApplication
import dialog.DeviceIdHolder
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.barrage.CustomMessageEvent

class CustomMessageSender(
    private val store: BarrageStore,
    private val application: VoiceApplication,
    private val roomId: String,
    private val userId: Long,
    private val messageBuilder: DeviceIdHolder,
) {
    suspend fun send(): Nothing {
        // Events are handled one at a time, in arrival order.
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

/** The barrage an event carries (the one kind of custom message event). */
private val CustomMessageEvent.message: Barrage
    get() = when (this) {
        is CustomMessageEvent.CustomMessageReceived -> barrage
    }
