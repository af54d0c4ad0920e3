package app.live.useractions

import aiagent.TaskCallback
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.dispatch.DispatchLambda
import com.callanex.uikit.livekit.R
import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import logging.Logger2
import roomevent.AudienceStore

/**
 * The card of a member of [audienceStore]'s live (the user info dialog): the member's name, fans
 * count and a follow button. [refreshUserInfo] shows [userInfo], which is set before showing, and
 * asks IM for the fans count (TaskCallback type 11 writes it into [textFans]); the button follows
 * or unfollows (DispatchLambda kind 17).
 */
class MemberViewModel(context: Context, @JvmField val audienceStore: AudienceStore) : AtomicPopover(context) {
    @JvmField var userInfo: LiveUserInfo? = null
    @JvmField var textFans: TextView? = null

    private val nameView = TextView(context).apply { textSize = 16f }
    private val followView = TextView(context)

    init {
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val body = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        val fans = TextView(context)
        textFans = fans
        followView.setPadding(0, pad / 2, 0, pad / 2)
        val toggleFollow = DispatchLambda(17, this)
        followView.setOnClickListener { toggleFollow.invoke(it) }
        body.addView(nameView)
        body.addView(fans)
        body.addView(followView)
        setContent(body)
    }

    /** Shows the member's name and follow state, and asks for the fans count. */
    fun refreshUserInfo() {
        val info = userInfo ?: return
        nameView.text = info.userName.ifEmpty { info.userID }
        val following = info.userID in audienceStore.followStore.followState.followedIds.value
        followView.setText(if (following) R.string.common_unfollow_anchor else R.string.common_follow_anchor)
        V2TIMManager.getFriendshipManager().getUserFollowInfo(listOf(info.userID), TaskCallback(11, this))
    }

    companion object {
        @JvmField val LOGGER = Logger2("KitFeatures", "UserInfoDialog")
    }
}
