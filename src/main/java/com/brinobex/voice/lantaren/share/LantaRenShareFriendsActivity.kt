/*
 * Lets the user share the current room with friends or through QQ and WeChat. onCreate validates
 * the room id the same way the share panel does, copies the room name, cover URL and show id into
 * the share fields, and records the session user id. loadFriends then shows a loading placeholder
 * and starts loadFriendList in the lifecycle scope. Friend rows are built by renderFriends, which
 * can also be called through its companion form with an explicit activity. A clickable placeholder
 * turns its message into a retry.
 */
package com.brinobex.voice.lantaren.share

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.c_2
import com.tencent.tauth.Tencent
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.FriendDto
import app.util5.StringUtils
import kotlinx.coroutines.launch
import app.login.ProfileClickListener
import app.media.OssUrlUtils
import app.media3.MediaHelper
import app.room.BaseFullscreenActivity
import app.room.RoomManager
import app.norrelor.loadFriendList
import app.norrelor.WeChatShare

/**
 * 把当前房间分享给好友，或通过 QQ / 微信分享。
 * 每个好友条目带一个分享按钮。
 */
class LantaRenShareFriendsActivity : BaseFullscreenActivity() {
    companion object {
        const val DEFAULT_FLAGS = 0

        /** The friend-list loader's form: renders into [activity]'s list. */
        fun renderFriends(activity: LantaRenShareFriendsActivity, container: LinearLayout, friends: List<FriendDto>) = activity.renderFriends(container, friends)
    }

    /** 打开页面时的会话用户 id。 */
    private var currentUserId: String? = null

    @JvmField
    val roomIdLazy: Lazy<String?> = lazy { intent?.getStringExtra(ActivityIntentKey.roomId) }
    private val roomId: String? by roomIdLazy

    @JvmField var shareTitle = ""
    @JvmField var shareUrl = ""
    @JvmField
    var shareText = ""

    val sharedFriendIds = LinkedHashSet<String>()
    val pendingFriendIds = LinkedHashSet<String>()

    /** 渲染好友列表；列表为空时显示提示文字。 */
    fun renderFriends(container: LinearLayout, friends: List<FriendDto>) {
        // Clearing first means that repeated calls, such as after a retry, replace the placeholder
        // and any earlier rows instead of adding to them.
        container.removeAllViews()
        if (friends.isEmpty()) {
            container.addView(TextView(this).apply {
                setText(R.string.ui_room_share_no_friends)
                setTextColor(getColor(R.color.voice_text_secondary))
                textSize = 13f
                setPadding(0, 24, 0, 24)
            })
        } else {
            val inflater = LayoutInflater.from(this)
            val targetRoomId = roomId
            // When there is no room id, the container stays empty after the clear above, because
            // rows are built only when a target room exists.
            if (targetRoomId != null) {
                // Title and URL are read once here, so every row's listener gets the values that
                // onCreate set.
                val title = shareTitle
                val url = shareUrl
                for (friend in friends) {
                    val item = inflater.inflate(R.layout.item_w2_user_action, container, false)
                    val avatarView: ImageView = item.findViewById(R.id.iv_avatar)
                    c_2.v(avatarView, OssUrlUtils.normalizeUrl(friend.avatarUrl), true, 0.0f, 4)
                    item.findViewById<ImageView>(R.id.iv_gender).visibility = View.GONE
                    val nameView = item.findViewById<TextView>(R.id.tv_name)
                    // 昵称为空或空白时显示 "用户" 加上由用户 id 得到的后缀
                    nameView.text = friend.nickname?.takeIf { !it.isBlank() } ?: ("用户" + StringUtils.userIdSuffix(friend.userId))
                    val shareButton = item.findViewById<View>(R.id.btn_share)
                    // Each row's listener gets its friend, the room id, the title, the URL and
                    // that row's own button view.
                    shareButton.setOnClickListener(ProfileClickListener(this, friend, targetRoomId, title, url, shareButton, 6))
                    container.addView(item)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lanhu_044)
        val validRoomId = roomId?.trim()?.takeIf { it.matches(Regex("[A-Za-z0-9_-]{1,64}")) }
        if (validRoomId == null || roomId != RoomManager.currentRoomId) { AppToast.show(R.string.ui_gift_no_room); finish(); return }

        shareTitle = RoomManager.roomName.orEmpty()
        shareUrl = RoomManager.coverUrl.orEmpty()
        shareText = RoomManager.showId.orEmpty()
        // The user id captured here is the value that isCurrentUserInRoom compares against later.
        currentUserId = (application as VoiceApplication).container.sessionStore.session?.userId

        findViewById<View>(R.id.overlay_root).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_close).setOnClickListener { finish() }

        // QQ / 微信 外部分享按钮。
        findViewById<View>(R.id.btn_share_qq).setOnClickListener {
            MediaHelper.shareRoomToQq(this, roomId, shareTitle, shareUrl)
        }
        findViewById<View>(R.id.btn_share_wechat).setOnClickListener {
            WeChatShare.shareRoom(this, roomId, shareTitle, shareUrl)
        }

        loadFriends()
    }

    /**
     * QQ share results arrive here and are passed to the QQ SDK only when MediaHelper holds a
     * listener; otherwise they are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { super.onActivityResult(requestCode, resultCode, data); MediaHelper.qqShareListener?.also { qqShareListener -> Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener) } }

    fun loadFriends() {
        // Returns without doing anything if the layout has no friend list view.
        val list = findViewById<LinearLayout>(R.id.list_friends) ?: return
        val voiceApp = application as VoiceApplication
        showPlaceholder(list, "加载好友中…", false)
        // The load runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { loadFriendList(voiceApp, this@LantaRenShareFriendsActivity, list) }
    }

    /** 当前会话用户是否仍是打开页面时的用户。*/
    fun isCurrentUserInRoom(): Boolean {
        // Returns false when onCreate captured no user id, as when no session existed at open.
        // Otherwise it returns true only if the current session has the same user id, so a logout
        // or account switch gives false.
        if (currentUserId == null) return false
        val my = (application as VoiceApplication).container.sessionStore.session
        return my?.userId == currentUserId
    }

    fun showPlaceholder(container: LinearLayout, text: String, clickable: Boolean) {
        container.removeAllViews()
        container.addView(TextView(this).apply {
            this.text = text
            setTextColor(getColor(R.color.voice_text_secondary))
            textSize = 13f
            setPadding(0, 24, 0, 24)
            // Only clickable placeholders retry. They call loadFriends, which replaces this view
            // with a new loading placeholder and starts a fresh load.
            if (clickable) setOnClickListener { loadFriends() }
        })
    }
}
