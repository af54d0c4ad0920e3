/*
 * Handles a tap on an avatar by fetching the tapped user's current room. A lookup error other than
 * cancellation shows a toast, and a stale view tag aborts the handler. With no room, it runs the
 * fallback callback, or previews the avatar image if there is none. With a room, it opens it
 * directly or asks first in a confirm dialog.
 */
package app.ui

import android.widget.ImageView
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException

internal class RoomAvatarClickHandler(
    private val avatarView: ImageView,
    private val avatarKey: String,
    private val clearForeground: Boolean,
    private val fallback: ((String) -> Unit)?,
    private val avatarUrl: String?,
    private val showDialog: Boolean,
) {
    suspend fun handle() {
        val room = try {
            AvatarBinder.fetchRoom(avatarView, avatarKey)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, instead of the cancellation
            // showing up as an error toast.
            throw e
        } catch (e: Exception) {
            AppToast.show(e.message ?: "加载失败")
            return
        }
        // The view may have been rebound to another user while the request was running
        if (avatarView.getTag(R.id.iv_avatar) != avatarKey) return
        val current = room?.takeIf { !it.roomId.isBlank() }
        if (current == null) {
            // clearForeground carries the binder's onlineDot flag, so the ring is only changed
            // where the dot is enabled.
            if (clearForeground) avatarView.foreground = null
            val useFallback = fallback
            if (useFallback != null) {
                useFallback(avatarKey)
            } else {
                AvatarBinder.loadAvatarUrl(avatarView, avatarUrl)
            }
            return
        }
        if (clearForeground) AvatarBinder.setRingVisible(avatarView, true)
        if (!showDialog) {
            RoomManager.openGiftRoom(avatarView.getContext(), current.roomId, avatarKey)
            return
        }
        val rawRoomName = current.name.trim()
        val roomName = if (rawRoomName.isBlank()) "语音房" else rawRoomName
        // Only names that do not already end with the room suffix get it appended, so the suffix
        // is not doubled.
        val hasRoomSuffix = roomName.endsWith("房间")
        val message = if (hasRoomSuffix) "是否跟随进入${roomName}" else "是否跟随进入${roomName}房间"
        DialogHelper.showConfirmDialogWithDefaults(
            avatarView.getContext(),
            message,
            null, null, null, 0, {
                RoomManager.openGiftRoom(avatarView.getContext(), current.roomId, avatarKey)
            }, null, 0x13C,
        )
    }
}
