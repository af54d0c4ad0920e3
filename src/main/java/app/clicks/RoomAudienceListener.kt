/*
 * Handles live-room audience events for one target object, and kind picks both the target's
 * expected type and which events it reacts to. Kind 0 closes a LiveDialogFragment when its shown
 * audience member leaves, 1 and 4 announce joins in an anchor or audience overlay, 2 keeps a
 * DisableMessageDialog in step with leaves and mute changes, and 3 toasts the local user about
 * their own mute. Each branch casts target, so a kind that does not match the target throws
 * ClassCastException. Events a kind does not handle go to the base listener.
 */
package app.clicks

import android.text.TextUtils
import android.view.KeyEvent
import app.dialog.DisableMessageDialog
import com.tencent.cloud.tuikit.engine.common.ContextProvider
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.features.anchorview.AnchorOverlayView
import com.callanex.uikit.livekit.features.audienceview.AudienceOverlayView
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import app.util.StringFormatter

class RoomAudienceListener(val target: KeyEvent.Callback, val kind: Int) : LiveAudienceListener() {
    /**
     * Only the user currently shown in the fragment counts. A null or empty current ID never
     * matches, so nothing is dismissed. The confirm dialog is closed along with the fragment.
     */
    private fun LiveDialogFragment.handleAudienceLeft(userId: String) {
        val audienceUserId = currentAudience?.userID
        if (!TextUtils.isEmpty(audienceUserId) && userId == audienceUserId) {
            dismiss()
            if (confirmDialog != null) {
                confirmDialog?.dismiss()
            }
        }
    }

    /**
     * Builds an entered-room barrage for the joining user and hands it to _barrageStreamView.h. At
     * p ordinal 0 every join gets one. At ordinal 1 each user gets at most one per q milliseconds,
     * with r mapping user ID to the last time. Any other ordinal throws. Example: with q=5000 and
     * a user last greeted at 1000, a rejoin at 4000 is skipped; at 7000 the old entry is purged
     * and 7000 is stored.
     */
    private fun AnchorOverlayView.debounceBarrage(message: LiveUserInfo) {
        val userId = message.userID
        when (p.ordinal) {
            0 -> {}
            1 -> {
                // Drop stale entries, then skip users who were greeted within the interval
                val now = System.currentTimeMillis()
                // Purging entries at least q old keeps r from growing with every past user.
                // Because of the same boundary, a user seen exactly q ms later is greeted again.
                r.entries.removeAll { (_, time) ->
                    now - time >= q
                }
                val lastTime = r[userId]
                if (lastTime != null && now - lastTime < q) {
                    return
                }
                r[userId] = now
            }
            else -> throw NoWhenBranchMatchedException()
        }
        val barrage = Barrage().apply {
            textContent = context.getString(R.string.common_entered_room)
        }
        val sender = barrage.sender
        sender.userID = message.userID
        sender.userName = message.userName
        sender.avatarURL = message.avatarURL
        sender.level = message.level
        _barrageStreamView.h(barrage)
    }

    /**
     * Uses the same throttling as the anchor version, with l, g and m_2 in the roles of p, r and
     * q.
     */
    private fun AudienceOverlayView.debounceBarrage(message: LiveUserInfo) {
        val userId = message.userID
        when (l.ordinal) {
            0 -> {}
            1 -> {
                // Drop stale entries, then skip users who were greeted within the interval
                val now = System.currentTimeMillis()
                g.entries.removeAll { (_, time) ->
                    now - time >= m_2
                }
                val lastTime = g[userId]
                if (lastTime != null && now - lastTime < m_2) {
                    return
                }
                g[userId] = now
            }
            else -> throw NoWhenBranchMatchedException()
        }
        val barrage = Barrage().apply {
            textContent = context.getString(R.string.common_entered_room)
        }
        val sender = barrage.sender
        sender.userID = message.userID
        sender.userName = message.userName
        sender.avatarURL = message.avatarURL
        sender.level = message.level
        barrageStreamView.h(barrage)
    }

    /**
     * Returns early when either ID is empty, so two empty IDs are never treated as the same user.
     */
    private fun DisableMessageDialog.handleAudienceLeft(userId: String) {
        if ((TextUtils.isEmpty(targetUser.userID)) || (TextUtils.isEmpty(userId))) return
        if (targetUser.userID == userId) {
            dismiss()
            alertDialog?.dismiss()
        }
    }

    /**
     * Once messaging is disabled the button offers the enable action, and the reverse. Updates
     * apply only to the dialog's own target user.
     */
    private fun DisableMessageDialog.handleMessageDisabled(userId: String, isDisable: Boolean) {
        if (targetUser.userID == userId) {
            if (isDisable) {
                ivDisableMessage.setImageResource(R.drawable.livekit_ic_disable_message)
                tvDisableMessage.setText(R.string.common_enable_message)
            } else {
                ivDisableMessage.setImageResource(R.drawable.livekit_ic_enable_message)
                tvDisableMessage.setText(R.string.common_disable_message)
            }
        }
    }

    /**
     * Toasts only when the change is to the logged-in user's own status. When no application
     * context is available, no toast is shown.
     */
    private fun AudienceOverlayView.handleMessageDisabled(userId: String, isDisable: Boolean) {
        val profile = StringFormatter.currentProfile(LoginStore.shared) as UserProfile?
        if (userId == profile?.userID) {
            val ctx = ContextProvider.getApplicationContext() ?: return
            if (isDisable) {
                AtomicToast.show(ctx, ctx.resources.getString(R.string.common_send_message_disabled), AtomicToast.Style.INFO)
            } else {
                AtomicToast.show(ctx, ctx.resources.getString(R.string.common_send_message_enable), AtomicToast.Style.INFO)
            }
        }
    }

    override fun onAudienceJoined(audience: LiveUserInfo) {
        when (kind) {
            1 -> (target as AnchorOverlayView).debounceBarrage(audience)
            4 -> (target as AudienceOverlayView).debounceBarrage(audience)
            else -> super.onAudienceJoined(audience)
        }
    }

    override fun onAudienceLeft(audience: LiveUserInfo) {
        when (kind) {
            0 -> (target as LiveDialogFragment).handleAudienceLeft(audience.userID)
            2 -> (target as DisableMessageDialog).handleAudienceLeft(audience.userID)
            else -> super.onAudienceLeft(audience)
        }
    }

    override fun onAudienceMessageDisabled(audience: LiveUserInfo, isDisable: Boolean) {
        when (kind) {
            2 -> (target as DisableMessageDialog).handleMessageDisabled(audience.userID, isDisable)
            3 -> (target as AudienceOverlayView).handleMessageDisabled(audience.userID, isDisable)
            else -> super.onAudienceMessageDisabled(audience, isDisable)
        }
    }
}
