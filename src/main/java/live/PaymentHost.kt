package live

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.live.CompletionHandlerAdapter
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import logging.Logger2
import roomevent.AudienceStore

/**
 * The card of the anchor of [audienceStore]'s live: the anchor's name, a follow button and one
 * that enters the anchor's own live room (this live is left first; CompletionHandlerAdapter type
 * 1 then opens the other). [refreshAnchorInfo] shows [seatUserInfo], which is set before showing.
 */
class PaymentHost(hostContext: Context, @JvmField val audienceStore: AudienceStore) : AtomicPopover(hostContext) {
    /** The context the card was built with (the room screen). */
    @JvmField val context: Context = hostContext
    @JvmField var seatUserInfo: SeatUserInfo? = null

    private val nameView = TextView(hostContext).apply { textSize = 16f }
    private val followView = TextView(hostContext)
    private val enterView = TextView(hostContext).apply { setText(R.string.common_enter_anchor_live_room) }

    init {
        val pad = (16 * hostContext.resources.displayMetrics.density).toInt()
        val body = LinearLayout(hostContext).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        followView.setPadding(0, pad / 2, 0, pad / 2)
        followView.setOnClickListener { toggleFollow() }
        enterView.setOnClickListener { enterAnchorRoom() }
        body.addView(nameView)
        body.addView(followView)
        body.addView(enterView)
        setContent(body)
    }

    /** The same refresh, under the name the seat list's collector uses (TaggedCollector). */
    fun refreshSeatInfo() = refreshAnchorInfo()

    /** Shows the anchor's name and whether the signed-in user follows the anchor. */
    fun refreshAnchorInfo() {
        val info = seatUserInfo ?: return
        nameView.text = info.userName.ifEmpty { info.userID }
        val following = info.userID in audienceStore.followStore.followState.followedIds.value
        followView.setText(if (following) R.string.common_unfollow_anchor else R.string.common_follow_anchor)
    }

    private fun toggleFollow() {
        val info = seatUserInfo ?: return
        val store = audienceStore.followStore
        if (info.userID in store.followState.followedIds.value) store.unfollow(info.userID) else store.follow(info.userID)
        dismiss()
    }

    private fun enterAnchorRoom() {
        val info = seatUserInfo ?: return
        dismiss()
        LiveListStore.shared().leaveLive(CompletionHandlerAdapter(1, this, info))
    }

    companion object {
        @JvmField val logger = Logger2("KitFeatures", "AnchorInfoCard")
    }
}
