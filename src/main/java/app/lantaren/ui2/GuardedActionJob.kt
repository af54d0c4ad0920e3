package app.lantaren.ui2

import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.CancellationException

/**
 * Runs one member-sheet action that launchGuarded let through. A failure shows its message; the
 * sheet takes requests again once the action ends either way.
 */
class GuardedActionJob(
    private val block: suspend () -> Unit,
    private val sheet: RoomMemberActionSheet,
) {
    suspend fun run() {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppToast.show(e.message?.takeIf { !it.isBlank() } ?: "操作失败")
        } finally {
            sheet.requesting = false
        }
    }
}
