/*
 * Opens a chat with the shown user once the host activity is resumed, but only while the user's
 * room is still the current room.
 */
package app.lantaren.ui2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withResumed
import app.inbox.ChatLauncher
import app.room.RoomManager
import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity

internal class FollowLifecycleTask(
    private val fragment: FragmentActivity,
    private val roomId: String,
    private val userId: String,
    private val activity: LantaRenUserCardActivity,
) {
    suspend fun run() {
        val lifecycle = fragment.lifecycle
        // withResumed suspends until the lifecycle reaches RESUMED, so the chat is never launched
        // from a paused or stopped screen. activity.roomId is passed as the avatar argument, and
        // null becomes an empty string.
        lifecycle.withResumed {
            if (roomId == RoomManager.currentRoomId) {
                val avatarUrl = activity.roomId
                val name = activity.displayName
                ChatLauncher.openChatFromActivity(fragment, userId, name, avatarUrl ?: "")
            }
        }
    }
}
