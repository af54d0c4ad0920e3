/*
 * Enters a room with the request in the shared reference, retrying once with takeHost after a
 * 20112 reply.
 */
package app.room

import android.content.Context
import com.brinobex.voice.core.network.LiveEnterDto
import com.brinobex.voice.core.network.RoomPasswordRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref.ObjectRef

internal suspend fun enterWithPassword(
    ref: ObjectRef<RoomPasswordRequest>,
    ctx: Context,
    roomId: String,
): LiveEnterDto {
    var envelope = RoomManager.roomApi(ctx).enter(roomId, ref.element)
    // 返回 20112 且未接管时，先在主线程处理，再以 takeHost = true 重进
    if (envelope.code == 20112 && ref.element.takeHost != true) {
        // Re-entry waits until this main-thread block returns.
        withContext(Dispatchers.Main.immediate) { roomResumeDialog(ctx) }
        // The updated request is written back to the reference, so the caller sees takeHost =
        // true.
        ref.element = ref.element.copy(takeHost = true)
        envelope = RoomManager.roomApi(ctx).enter(roomId, ref.element)
    }
    val dto: LiveEnterDto = RoomManager.roomNameOf(envelope)
    // Remembered only for take-host entries; otherwise cleared.
    RoomManager.lastRoomId = if (ref.element.takeHost == true) dto.roomId else null
    return dto
}
