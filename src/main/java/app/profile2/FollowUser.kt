/*
 * Sends a follow or unfollow request for one user and applies the result to a fragment's page. On
 * success it records the new state, tells RoomManager and updates the follow text; otherwise it
 * shows a toast. FollowUser packs these arguments into a suspend block and ignores its scope.
 */
package app.profile2

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import ui.home.DesignPageFragment
import app.room.RoomManager

/** 关注/取消关注请求：完成后恢复按钮并刷新关注状态，失败时提示。 */
private suspend fun DesignPageFragment.followUser(
    followState: PageState,
    followingPage: Boolean,
    userId: String,
    btn: View?,
    followView: View,
    voiceApp: VoiceApplication,
) {
    // A thrown failure becomes a null response, so it goes to the toast branch below.
    val resp = runCatching {
        if (followingPage) voiceApp.container.userApi.follow(userId) else voiceApp.container.userApi.unfollow(userId)
    }.getOrNull()
    // Once the fragment is no longer added, it stops before touching views or strings and leaves
    // the state and button as they are.
    if (!isAdded) return
    followState.isError = false
    btn?.isEnabled = true
    if (resp != null && resp.code == 0) {
        followState.isLoading = followingPage
        RoomManager.onOwnerFollowChanged(userId, followingPage)
        ProfileViewBinder.updateFollowText(followView, followingPage)
    } else {
        AppToast.show(resp?.msg?.takeIf { it.isNotBlank() } ?: getString(R.string.ui_load_failed))
    }
}

/**
 * [followUser] as the block ProfileViewBinder.requestFollow launches; the request clears the
 * state's in-flight flag (isError) that requestFollow set. The continuation argument is unused.
 */
class FollowUser(
    private val fragment: DesignPageFragment,
    private val state: PageState,
    private val btn: View?,
    private val follow: Boolean,
    private val userId: String,
    private val root: View,
    private val app: VoiceApplication,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        fragment.followUser(state, follow, userId, btn, root, app)
}
