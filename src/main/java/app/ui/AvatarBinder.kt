/*
 * Binds an avatar ImageView to a user key so that tapping it looks up that user's current room,
 * and can show a ring while the user is in one. bindAvatar stores the trimmed key as a view tag
 * and installs a click listener. When the online dot is enabled, it also launches a room lookup on
 * appScope. The loader and the click handler both re-read that tag after their request, so results
 * that arrive late for a recycled view are dropped. fetchRoom is the request path they share, and
 * setRingVisible draws or clears the ring.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import app.media.OssUrlUtils
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.CurrentRoomView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object AvatarBinder {
    /**
     * One scope is shared by every binding: the SupervisorJob keeps one failed lookup from
     * cancelling the others, and Main.immediate runs work on the main thread so the views can be
     * touched directly.
     */
    @JvmField
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Loads the room the user is currently in; returns null when there is none or the application is unavailable. */
    @JvmStatic
    suspend fun fetchRoom(view: ImageView, avatarKey: String): CurrentRoomView? {
        val app = view.context.applicationContext as? VoiceApplication ?: return null
        val envelope = app.container.roomApi.currentRoom(avatarKey)
        // Any nonzero code counts as a failure, and a blank server message is replaced by a
        // default text so callers always have a message to show.
        if (envelope.code != 0) {
            val msg = envelope.msg.let { if (it.isBlank()) "加载失败" else it }
            throw IllegalStateException(msg)
        }
        // A successful reply whose room id is blank is treated the same as not being in a room.
        return envelope.data?.takeIf { !it.roomId.isBlank() }
    }

    @JvmStatic
    fun bindAvatar(
        avatar: ImageView,
        avatarKey: String?,
        avatarUrl: String?,
        fallback: ((String) -> Unit)? = null,
        onlineDot: Boolean = true,
        showDialog: Boolean = false,
    ) {
        // A null key becomes empty, which still installs the click listener but skips the room
        // lookup.
        val key = avatarKey?.trim() ?: ""
        avatar.setTag(R.id.iv_avatar, key)
        // Clears a ring left by an earlier binding of this view before the new lookup decides
        // whether to show one.
        if (onlineDot) avatar.setForeground(null)
        avatar.setOnClickListener(
            AvatarClickListener(avatar, fallback, avatarUrl, onlineDot, showDialog)
        )
        if (key.isEmpty() || !onlineDot) return
        appScope.launch { AvatarRoomLoader(avatar, key).load() }
    }

    fun setRingVisible(view: ImageView, visible: Boolean) {
        if (!visible) {
            view.setForeground(null)
            return
        }
        val strokeDp = 2f
        val density = view.getResources().getDisplayMetrics().density
        // The stroke is at least 2 px: at density 0.75, 2 dp gives 1.5, which truncates to 1 and
        // is raised to 2.
        val strokePx = (strokeDp * density).toInt().coerceAtLeast(2)
        val ring = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.TRANSPARENT)
            setStroke(strokePx, view.getContext().getColor(R.color.voice_primary))
        }
        view.setForeground(ring)
    }

    @JvmStatic
    fun loadAvatarUrl(imageView: ImageView, url: String?) {
        // Falls back to the raw url when normalizing returns null.
        val target = OssUrlUtils.normalizeUrl(url) ?: url
        if (target == null || target.isBlank()) return
        DialogHelper.showImagePreview(0, imageView.getContext(), imageView, listOf(target))
    }

    private class AvatarClickListener(
        private val avatarView: ImageView,
        private val fallback: ((String) -> Unit)?,
        private val avatarUrl: String?,
        private val onlineDot: Boolean,
        private val showDialog: Boolean,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The key is read at click time, so a rebound view always uses its latest key.
            val tag = avatarView.getTag(R.id.iv_avatar) as? String ?: return
            appScope.launch {
                RoomAvatarClickHandler(avatarView, tag, onlineDot, fallback, avatarUrl, showDialog)
                    .handle()
            }
        }
    }
}
