package com.callanex.uikit.livekit.features.audienceview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.anchor.menu.MenuClickListener
import app.clicks.RoomAudienceListener
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.component.barrage.BarrageStreamView
import com.callanex.uikit.livekit.features.anchorview.JoinGreetingMode
import roomevent.AudienceStore

/**
 * The audience's layer over the live video: the room's barrage stream [barrageStreamView], which
 * greets joining audience (at most once per user within [m_2] ms when [l] says so; [g] holds when
 * each user was last greeted), and the co-guest request chip [f], shown while a seat request is
 * pending, whose tap offers to cancel it.
 */
class AudienceOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    @JvmField val barrageStreamView: BarrageStreamView = BarrageStreamView(context)
    @JvmField var l: JoinGreetingMode = JoinGreetingMode.PER_USER_INTERVAL
    @JvmField var m_2: Long = 5000L
    @JvmField val g: MutableMap<String, Long> = HashMap()
    @JvmField val f: View
    lateinit var audienceStore: AudienceStore
    private val audienceListener = RoomAudienceListener(this, 4)
    /** Tells the user, with a toast, when their own messages are disabled or enabled. */
    private val messageListener = RoomAudienceListener(this, 3)

    init {
        addView(barrageStreamView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        f = TextView(context).apply {
            setText(R.string.common_cancel)
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(0x99000000.toInt())
            val pad = (8 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
            visibility = View.GONE
            setOnClickListener(MenuClickListener(3, this@AudienceOverlayView))
        }
        addView(f, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
    }

    /** Shows [store]'s live barrage and greets its joining audience while attached. */
    fun init(store: AudienceStore, ownerId: String) {
        audienceStore = store
        barrageStreamView.g(store.liveId, ownerId, true)
        if (isAttachedToWindow) store.liveAudienceStore.addLiveAudienceListener(audienceListener)
        if (isAttachedToWindow) store.liveAudienceStore.addLiveAudienceListener(messageListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (::audienceStore.isInitialized) audienceStore.liveAudienceStore.addLiveAudienceListener(audienceListener)
        if (::audienceStore.isInitialized) audienceStore.liveAudienceStore.addLiveAudienceListener(messageListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (::audienceStore.isInitialized) audienceStore.liveAudienceStore.removeLiveAudienceListener(audienceListener)
        if (::audienceStore.isInitialized) audienceStore.liveAudienceStore.removeLiveAudienceListener(messageListener)
        g.clear()
    }

    companion object {
        /** The overlay's window flag the user card checks before opening (none set). */
        @JvmField val OVERLAY_FLAG: Int = 0
    }
}
