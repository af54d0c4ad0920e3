/*
 * Toggles following for the sheet's target user; only a successful response changes the sheet's
 * follow and friend flags, the room-owner follow state and the button.
 */
package app.lantaren.ui2

import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.FollowResultDto
import app.room.RoomManager
import kotlin.coroutines.cancellation.CancellationException

class FollowToggleContinuation(
    private val owner: RoomUserSheet,
    private val app: VoiceApplication,
) {
    suspend operator fun invoke() {
        // Cancellation is rethrown so the coroutine stops; any other exception becomes null and is
        // reported like a failed response.
        val result = runCatching {
            val userApi = app.container.userApi
            if (owner.isFollowing) userApi.unfollow(owner.targetUserId) else userApi.follow(owner.targetUserId)
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        if (result == null || result.code != 0) {
            // A missing or blank server message falls back to the generic load-failed string.
            val message = result?.msg?.takeIf { _ -> result?.msg?.isBlank() == false } ?: owner.activity.getString(R.string.ui_load_failed)
            AppToast.show(message); return
        }
        owner.isFollowing = !owner.isFollowing
        // After an unfollow the friend flag is always cleared.
        owner.isFriend = owner.isFollowing && (result.data as? FollowResultDto)?.isFriend == true
        if (RoomManager.ownerUserId == owner.targetUserId) RoomManager.setOwnerFollowState(owner.isFollowing, RoomManager.ownerFavorited)
        RoomUserSheet.updateFollowButton(owner)
    }
}
