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
    // A thrown request becomes a null response and takes the failure toast branch.
    val resp = runCatching {
        if (followingPage) voiceApp.container.userApi.follow(userId) else voiceApp.container.userApi.unfollow(userId)
    }.getOrNull()
    // The fragment may have detached during the request. getString and the views need it attached.
    if (!isAdded) return
    // The button is re-enabled on both success and failure.
    followState.isSubmitting = false
    btn?.isEnabled = true
    if (resp != null && resp.code == 0) {
        followState.isLoading = followingPage
        RoomManager.onOwnerFollowChanged(userId, followingPage)
        FollowButtonBinder.updateFollowText(followView, followingPage)
    } else {
        // A blank server message falls back to the generic load-failed string.
        AppToast.show(resp?.msg?.takeIf { it.isNotBlank() } ?: getString(R.string.ui_load_failed))
    }
}
