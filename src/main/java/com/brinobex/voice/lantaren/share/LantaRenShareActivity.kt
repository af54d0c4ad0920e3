/*
 * Shows a share panel for the room the user is currently in. onCreate checks the room id extra and
 * closes with a toast if the check fails. Otherwise it wires the WeChat, QQ and friend buttons
 * with the room name and cover URL, which are read once when the panel opens. QQ share results
 * come back through onActivityResult and are passed to the QQ SDK.
 */
package com.brinobex.voice.lantaren.share

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tencent.tauth.Tencent
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import app.media3.MediaHelper
import app.norrelor.WeChatShare
import app.room.BaseFullscreenActivity
import app.room.RoomManager

/**
 * 房间分享面板（好友 / QQ / 微信）。
 * 传入的房间 id 无效或不是当前所在房间时，toast 提示后退出。
 */
class LantaRenShareActivity : BaseFullscreenActivity() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    @JvmField
    val roomIdLazy: Lazy<String?> = lazy { intent?.getStringExtra(ActivityIntentKey.roomId) }
    private val roomId: String? by roomIdLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lanhu_056)
        // Both checks must pass. The trimmed extra must match the pattern, and the raw extra must
        // equal RoomManager.currentRoomId, so an id for a room the user is no longer in is
        // refused.
        val validRoomId = roomId?.trim()?.takeIf { it.matches(Regex("[A-Za-z0-9_-]{1,64}")) }
        if (validRoomId == null || roomId != RoomManager.currentRoomId) {
            AppToast.show(R.string.ui_gift_no_room); finish(); return
        }

        val title = RoomManager.roomName.orEmpty(); val url = RoomManager.coverUrl.orEmpty()

        findViewById<View>(R.id.overlay_root).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }

        // QQ / 微信 分享；好友：跳转 LantaRenShareFriendsActivity 列出好友。
        findViewById<View>(R.id.btn_share_wechat).setOnClickListener { WeChatShare.shareRoom(this, roomId, title, url) }
        findViewById<View>(R.id.btn_share_qq).setOnClickListener { MediaHelper.shareRoomToQq(this, roomId, title, url) }
        // Closes this panel before opening the friend list, which gets the same room id and runs
        // the same checks again.
        findViewById<View>(R.id.btn_share_friend).setOnClickListener { finish(); startActivity(Intent(this, LantaRenShareFriendsActivity::class.java).putExtra(ActivityIntentKey.roomId, roomId)) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { super.onActivityResult(requestCode, resultCode, data); MediaHelper.qqShareListener?.also { qqShareListener -> Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener) } }
}
