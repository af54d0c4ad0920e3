/*
 * Runs the room's host seat check and calls onSuccess only if the check returns without throwing.
 */
package app.room

import app.runtime.RoomRuntime
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException

internal suspend fun roomHostCheck(
    roomId: String,
    onSuccess: () -> Unit,
) {
    try {
        val hostSeatCheck = requireNotNull(RoomRuntime.hostSeatCheck)
        hostSeatCheck(roomId)
        onSuccess()
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        AppToast.show(exception.message ?: "主持位状态未确认，请重试")
    }
}
