package app.ui

import android.widget.ImageView
import com.brinobex.voice.R

internal class AvatarRoomLoader(
    private val avatarView: ImageView,
    private val avatarKey: String,
) {
    suspend fun load() {
        // Any failure, including a nonzero response code, counts as no room and hides the ring.
        val roomId = runCatching { AvatarBinder.fetchRoom(avatarView, avatarKey)?.roomId }
            .getOrNull()
        // The view may have been rebound to another user while the request was running
        if (avatarView.getTag(R.id.iv_avatar) != avatarKey) return
        // The ring is visible only when a non-blank room id came back.
        AvatarBinder.setRingVisible(avatarView, !roomId.isNullOrBlank())
    }
}
