/*
 * Fetches the friend list for the share-friends screen and renders it into the given layout, or
 * shows a toast and a clickable failure placeholder. The activity may finish or the user may leave
 * the room while the request is suspended, so every path checks again before it touches the UI.
 */
package app.norrelor

import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.lantaren.share.LantaRenShareFriendsActivity
import java.util.concurrent.CancellationException

suspend fun loadFriendList(application: VoiceApplication, activity: LantaRenShareFriendsActivity, layout: LinearLayout) {
    try {
        val envelope = application.container.messageApi.friends()
        if (activity.isFinishing) return
        if (!activity.isCurrentUserInRoom()) return
        if (envelope.code == 0 && envelope.data != null) {
            LantaRenShareFriendsActivity.renderFriends(activity, layout, envelope.data ?: emptyList())
        } else {
            // A blank server message falls back to the generic share-friend failure string.
            AppToast.show(envelope.msg.ifBlank { activity.getString(R.string.ui_room_share_friend_fail) })
            activity.showPlaceholder(layout, "加载失败，点击重试", true)
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being caught below and shown as
        // a load failure.
        throw e
    } catch (e: Exception) {
        if (!activity.isCurrentUserInRoom()) return
        VoiceLog.e("拉取好友列表失败", "NorreLor", e)
        if (!activity.isFinishing) {
            AppToast.show(R.string.ui_room_share_friend_fail)
            activity.showPlaceholder(layout, "加载失败，点击重试", true)
        }
    }
}
