/*
 * Reacts to the outcome of host seat invitations with toasts. Both callbacks first check whether
 * the queue is enabled or active; if so they show a queue-specific message and return, so the
 * usual messages appear only outside queue mode.
 */
package app.norbetra

import android.content.Context
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.live.HostListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.live.NoResponseReason
import seat.QueueConfig
import seat.SeatQueue
import store.LiveStoreUtils

/**
 * 主播上麦邀请结果监听器
 */
class HostInvitationListener(@JvmField val context: Context, @JvmField val panel: LanriTorPresenter) :
    HostListener() {

    override fun onHostInvitationNoResponse(guestUser: LiveUserInfo, reason: NoResponseReason) {
        if (QueueConfig.isEnabled() || SeatQueue.isActive) {
            AtomicToast.show(
                context,
                "上麦邀请未完成，排队位置保留，可重新邀请",
                AtomicToast.Style.INFO
            )
            return
        }

        val liveInfo = LiveStoreUtils.currentLive(panel.liveListStore)
        val ownerId = liveInfo.liveOwner.userID

        // Only the live owner sees the timeout tip; other users get no message.
        if (ownerId == TUIRoomEngine.getSelfInfo().userId) {
            val tips = context.getString(R.string.common_connect_invitation_timeout)
            AtomicToast.show(context, tips, AtomicToast.Style.INFO)
        }
    }




    override fun onHostInvitationResponded(isAccept: Boolean, guestUser: LiveUserInfo) {
        if (QueueConfig.isEnabled() || SeatQueue.isActive) {
            AtomicToast.show(
                context,
                if (isAccept) "对方已接受上麦邀请" else "对方拒绝了上麦邀请，排队位置保留",
                AtomicToast.Style.INFO
            )
            return
        }

        // An accepted invitation shows nothing here; only a rejection gets a tip.
        if (!isAccept) {
            var userName: String? = null
            val audienceStore = panel.audienceStore
            if (audienceStore != null) {
                // Looks the guest up by userID in the audience list; a missing store, list or
                // match leaves userName null.
                val audienceList = audienceStore.liveAudienceState?.audienceList?.value as List<LiveUserInfo>?
                val matchedUser =
                    audienceList?.firstOrNull { it.userID == guestUser.userID }
                userName = matchedUser?.userName
            }

            // Falls back to the userID when no name was found or it is empty, so a guest absent
            // from the audience list is shown by ID.
            val showUserName =
                if (userName.isNullOrEmpty()) guestUser.userID else userName

            val tip = context.getString(
                R.string.common_request_rejected,
                showUserName
            )
            AtomicToast.show(context, tip, AtomicToast.Style.INFO)
        }
    }
}
