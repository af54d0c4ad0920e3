/*
 * Runs one game switch for the picker. It asks the panel to switch to the chosen item and shows
 * any failure in the sheet's hint view. Whether the switch succeeds, fails or is cancelled, it
 * always clears the panel's dismissed flag and the sheet's switching state.
 */
package app.game.room

import android.view.View
import com.brinobex.voice.core.network.GameItemDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

internal suspend fun switchGameItem(
    scope: CoroutineScope,
    controller: RoomManagePanel,
    item: GameItemDto?,
    view: GamePickerSheet,
) {
    try {
        try {
            controller.root(item)
            // Stops here, before onSwitchCompleted, if the scope was cancelled while root was
            // running.
            scope.coroutineContext.ensureActive()
            controller.onSwitchCompleted()
        } catch (error: CancellationException) {
            // Cancellation is rethrown so it reaches the finally block without showing a hint.
            throw error
        } catch (error: Exception) {
            view.hintView.apply {
                // Uses a fixed fallback text when the exception carries no message.
                text = error.message ?: "切换失败，请重试"
                visibility = View.VISIBLE
            }
        }
    } finally {
        controller.dismissed = false
        view.setSwitching(false)
    }
}

/** The game switch as the game picker launches it: [switchGameItem] in the launching scope. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun GameSwitchContinuation(
    controller: RoomManagePanel,
    item: GameItemDto?,
    view: GamePickerSheet,
    completion: Any?,
): suspend CoroutineScope.() -> Unit = { switchGameItem(this, controller, item, view) }
