/*
 * Reloads the room's info and binds it to the sheet. On success it hides the status line; on
 * failure it shows a retry message. Being a suspend function type, it can be passed directly to a
 * coroutine builder as its block.
 */
package app.lantaren.ui2

import android.widget.TextView
import androidx.core.view.isVisible
import com.brinobex.voice.R
import java.util.concurrent.CancellationException

internal class RoomStatusRefresher(
    private val owner: RoomInfoSheet,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = refresh()

    suspend fun refresh() {
        val view = owner.root.findViewById<TextView>(R.id.tv_room_info_status)
        try {
            val load = owner.loader as RoomInfoLoader
            val roomId = (owner.roomInfo as RoomInfoSnapshot).roomId
            val synced = run {
                load.load(roomId)
            }
            // If the current room changed during the load, this check throws. The result is then
            // shown as a failure instead of binding data for the wrong room.
            check(synced.roomId == (owner.roomInfo as RoomInfoSnapshot).roomId)
            owner.bindRoomInfo(synced)
            view.isVisible = false
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (e: Exception) {
            view.text = "\u4fe1\u606f\u5237\u65b0\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5"
            view.isVisible = true
        }
    }
}
