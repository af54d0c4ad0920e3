/*
 * Presenter for the share dialog, which holds the share fields, the captured login id and the
 * layout that shows the friend rows. The caller fills those fields and assigns friendsLayout
 * before calling loadFriends. loadFriends shows a loading line, fetches friends on the presenter's
 * scope, then either builds one row per friend or shows a clickable failure line. onDestroyView
 * clears friendsLayout, and the coroutine reads it again after the request, so a destroyed view
 * stops the update.
 */
package app.norrelor

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.login.ProfileClickListener
import app.media.OssUrlUtils
import app.room.BaseAuctionPresenter
import com.bumptech.glide.c_2
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.FriendDto
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class NorreLorDialog(
    @JvmField val host: Activity,
    @JvmField val roomId: String?
) : BaseAuctionPresenter(host) {

    val selectedIds = mutableSetOf<String>()
    val sentIds = mutableSetOf<String>()
    var friendsLayout: LinearLayout? = null
    var loginUserId: String? = null

    @JvmField
    var shareTitle: String = ""
    @JvmField
    var shareDescription: String = ""
    @JvmField
    var shareImageUrl: String = ""

    /**
     * With the reference cleared, an in-flight loadFriends reads null after its request and
     * returns without touching the detached view.
     */
    override fun onDestroyView() {
        friendsLayout = null
    }

    fun loadFriends() {
        // Without a layout nothing is shown and no request is started, so friendsLayout must be
        // assigned first.
        val layout = friendsLayout ?: return
        val application = host.application as VoiceApplication
        showMessage(layout, "加载好友中…", false)
        scope.launch {
            try {
                val envelope = application.container.messageApi.friends()
                // Read again after the suspension instead of reusing layout, because onDestroyView
                // may have cleared it while the request ran.
                val currentLayout = friendsLayout ?: return@launch
                // A logout or account switch during the request drops the result silently.
                if (!isCurrentUserLoggedIn()) return@launch
                if (envelope.code == 0 && envelope.data != null) {
                    populateFriendList(currentLayout, envelope.data ?: emptyList())
                } else {
                    AppToast.show(envelope.msg.ifBlank { host.getString(R.string.ui_room_share_friend_fail) })
                    showMessage(currentLayout, "加载失败，点击重试", true)
                }
            } catch (e: CancellationException) {
                // Rethrown so cancelling the scope ends the coroutine rather than showing a
                // failure message.
                throw e
            } catch (e: Exception) {
                if (!isCurrentUserLoggedIn()) return@launch
                VoiceLog.e("拉取好友列表失败", "NorreLor", e)
                val layout = friendsLayout ?: return@launch
                AppToast.show(R.string.ui_room_share_friend_fail)
                showMessage(layout, "加载失败，点击重试", true)
            }
        }
    }

    /**
     * True only when a login id was captured and the session's user id still equals it. Example:
     * captured "42" and session "42" gives true, while a null session gives a null id and false.
     */
    fun isCurrentUserLoggedIn(): Boolean {
        if (loginUserId == null) return false
        val currentUserId = (host.application as VoiceApplication)
            .container.sessionStore.session?.userId
        return currentUserId == loginUserId
    }

    /**
     * Replaces all children of the layout with a single status line. When clickable, the line gets
     * a ShareDialogClickListener of kind 4 bound to this presenter.
     */
    fun showMessage(layout: LinearLayout, text: String, clickable: Boolean) {
        layout.removeAllViews()
        val textView = TextView(host)
        textView.text = text
        textView.setTextColor(host.getColor(R.color.voice_text_secondary))
        textView.textSize = 13f
        textView.setPadding(0, 24, 0, 24)
        if (clickable) {
            textView.setOnClickListener(ShareDialogClickListener(this, 4))
        }
        layout.addView(textView)
    }

    private fun populateFriendList(layout: LinearLayout, friends: List<FriendDto>) {
        layout.removeAllViews()
        // An empty list shows the no-friends text instead of rows, and nothing is clickable.
        if (friends.isEmpty()) {
            val textView = TextView(host)
            textView.setText(R.string.ui_room_share_no_friends)
            textView.setTextColor(host.getColor(R.color.voice_text_secondary))
            textView.textSize = 13f
            textView.setPadding(0, 24, 0, 24)
            layout.addView(textView)
            return
        }

        // With no room id the method returns, and the layout stays empty because its children were
        // already removed above.
        val roomId = this.roomId ?: return
        // shareTitle and shareDescription reach each row's listener as roomName and pushUrl.
        val roomName = shareTitle
        val pushUrl = shareDescription
        val inflater = LayoutInflater.from(host)
        for (friend in friends) {
            // Inflated against the layout for its layout params but not attached, because it is
            // added explicitly once its views are filled.
            val itemView = inflater.inflate(R.layout.item_w2_user_action, layout, false)
            val ivAvatar = itemView.findViewById<ImageView>(R.id.iv_avatar)
            c_2.v(ivAvatar, OssUrlUtils.normalizeUrl(friend.avatarUrl), true, 0.0f, 4)
            itemView.findViewById<ImageView>(R.id.iv_gender).visibility = View.GONE
            // A null or blank nickname becomes "用户" followed by StringUtils.userIdSuffix of the
            // friend's id.
            itemView.findViewById<TextView>(R.id.tv_name).text = (friend.nickname?.takeIf { !it.isBlank() } ?: "用户" + app.util5.StringUtils.userIdSuffix(friend.userId))
            val btnShare = itemView.findViewById<View>(R.id.btn_share)
            // Each row's button gets its own ProfileClickListener of kind 7, which carries the
            // friend, the room data and the button itself.
            btnShare.setOnClickListener(ProfileClickListener(this, friend, roomId, roomName, pushUrl, btnShare, 7))
            layout.addView(itemView)
        }
    }
}
