/*
 * Enters a room from the fragment's context when launched as a coroutine block, and turns any
 * ordinary failure into a toast.
 */
package app.game.room

import app.room.RoomManager
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment

class EnterRoomTask(
    private val fragment: DesignPageFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        try {
            RoomManager.enterRoom(fragment.requireContext())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppToast.show(e.message ?: "进房失败，请重试")
        }
    }
}
