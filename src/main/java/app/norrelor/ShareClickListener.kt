/*
 * Handles clicks for ShareDialog, where kinds 0 and 1 dismiss it and any other kind opens the
 * share-to-friends presenter. Before opening, the dialog's room id must be well formed and equal
 * to RoomManager.currentRoomId, or a no-room toast is shown instead. The presenter is filled from
 * RoomManager and the session, its buttons are wired, and friendsLayout is set before loadFriends
 * and show are called.
 */
package app.norrelor

import android.view.View
import android.widget.LinearLayout
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast

class ShareClickListener(private val owner: ShareDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0, 1 -> owner.dismiss()
            else -> {
                val dialog = owner
                val host = dialog.activity
                val presenter = NorreLorDialog(host, dialog.roomId)
                val roomId2 = presenter.roomId?.trim()
                // The trimmed id must be 1 to 64 letters, digits, underscores or hyphens. For
                // example, "room_7" passes, while null, "" or "a b" fail.
                if (roomId2 == null || !roomId2.matches("[A-Za-z0-9_-]{1,64}".toRegex())) {
                    AppToast.show(R.string.ui_gift_no_room)
                } else if (
                    presenter.roomId != RoomManager.currentRoomId
                ) {
                    // Reached when the id is well formed but the untrimmed roomId differs from
                    // RoomManager.currentRoomId.
                    AppToast.show(R.string.ui_gift_no_room)
                } else {
                    presenter.shareTitle = RoomManager.roomName ?: ""
                    presenter.shareDescription = RoomManager.coverUrl ?: ""
                    presenter.shareImageUrl = RoomManager.showId ?: ""
                    val application = host.application as VoiceApplication
                    // Captured here so that isCurrentUserLoggedIn can later detect a session
                    // change during the friend request.
                    presenter.loginUserId = application.container.sessionStore.session?.userId
                    val inflate = presenter.inflater().inflate(R.layout.lanhu_044, null)
                    // Kinds 0 to 3 map to the overlay, the close button, the QQ button and the
                    // WeChat button.
                    inflate.findViewById<View>(R.id.overlay_root).setOnClickListener(ShareDialogClickListener(presenter, 0))
                    inflate.findViewById<View>(R.id.btn_close).setOnClickListener(ShareDialogClickListener(presenter, 1))
                    inflate.findViewById<View>(R.id.btn_share_qq).setOnClickListener(ShareDialogClickListener(presenter, 2))
                    inflate.findViewById<View>(R.id.btn_share_wechat).setOnClickListener(ShareDialogClickListener(presenter, 3))
                    // Must be assigned before loadFriends, which returns immediately when
                    // friendsLayout is null.
                    presenter.friendsLayout = inflate.findViewById<LinearLayout>(R.id.list_friends)
                    presenter.loadFriends() // 拉取好友
                    presenter.show(inflate)
                }
            }
        }
    }
}
