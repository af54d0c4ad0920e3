/*
 * Runs a sheet action and shows any non-cancellation error as a toast while the sheet is visible.
 * It clears requesting afterward on every outcome.
 */
package app.lantaren.ui2

import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException

private suspend fun RoomMemberActionSheet.safeInvokeWrapper(action: suspend () -> Unit) {
    try {
        action()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        if (isSheetVisible()) {
            val message = error.message ?: "操作失败，请重试"
            AppToast.show(message)
        }
    } finally {
        // Cleared even on cancellation, so the flag never stays set.
        requesting = false
    }
}
