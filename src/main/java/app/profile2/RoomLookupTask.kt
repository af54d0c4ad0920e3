/*
 * Looks up which room a target user is currently in and either enters that room or shows a toast.
 * Server and network failures stay inside lookup, and the trigger view is re-enabled on every
 * exit.
 */
package app.profile2

import android.view.View
import app.room.RoomManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException
import ui.home.DesignPageFragment

internal class RoomLookupTask(private val host: DesignPageFragment, private val targetId: String, private val trigger: View) {
    suspend fun lookup() = try {
        val current = (host.requireActivity().application as VoiceApplication).container.roomApi.currentRoom(targetId)
        val room = current.data
        when {
            // A non-zero code shows the server message, or a fixed fallback when that message is
            // blank.
            current.code != 0 -> AppToast.show(current.msg.ifBlank { "\u67e5\u8be2\u623f\u95f4\u5931\u8d25" })
            room == null -> AppToast.show("\u5bf9\u65b9\u5f53\u524d\u672a\u5728\u623f\u95f4")
            else -> RoomManager.enterRoomSafely(host.requireContext(), room.roomId, sourceUserId = targetId)
        }
    } catch (failure: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of being treated as a lookup
        // failure.
        throw failure
    } catch (error: Exception) {
        AppToast.show("\u67e5\u8be2\u623f\u95f4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
    } finally {
        // Runs on success, failure and cancellation alike.
        trigger.isEnabled = true
    }
}
