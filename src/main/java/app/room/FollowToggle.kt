/*
 * Follows or unfollows a user through the user API and reports the outcome to onResult. Only
 * response code 0 counts as success. On success for the room owner, RoomManager's owner follow
 * state is updated and the favorited flag is kept. On failure a toast is shown. FollowToggle runs
 * the same call as a suspend lambda.
 */
package app.room

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun followToggle(
    application: VoiceApplication,
    targetUserId: String,
    follow: Boolean,
    onResult: (Boolean) -> Unit,
) {
    val app = application.applicationContext as VoiceApplication
    // Any other exception becomes false, but cancellation is rethrown so a cancelled caller stops
    // instead of reporting a failure.
    val ok = runCatching {
        val resp = if (follow) app.container.userApi.follow(targetUserId)
        else app.container.userApi.unfollow(targetUserId)
        resp.code == 0
    }.onFailure { if (it is CancellationException) throw it }.getOrDefault(false)
    if (ok && targetUserId == RoomManager.ownerUserId) {
        RoomManager.setOwnerFollowState(follow, RoomManager.ownerFavorited)
    }
    if (!ok) AppToast.show("关注状态更新失败，请重试")
    onResult(ok)
}

/** The follow toggle as a coroutine block, for callers that launch it. */
class FollowToggle(
    private val application: VoiceApplication,
    private val targetUserId: String,
    private val follow: Boolean,
    private val onResult: (Boolean) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        followToggle(application, targetUserId, follow, onResult)
    }
}
