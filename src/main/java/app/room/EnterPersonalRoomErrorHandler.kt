/*
 * Re-enters the user's own personal room and shows a toast on failure, using the exception message
 * or fixed text when that message is null or blank.
 */
package app.room

import android.content.Context
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException

class EnterPersonalRoomErrorHandler(
    private val appContext: Context,
) {
    suspend fun run() {
        try {
            RoomManager.reenterOwnPersonalRoom(appContext)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine never shows a failure toast.
            throw e
        } catch (e: Exception) {
            AppToast.show(e.message?.takeIf { !it.isBlank() } ?: "进入个人房失败，请重试")
        }
    }
}
