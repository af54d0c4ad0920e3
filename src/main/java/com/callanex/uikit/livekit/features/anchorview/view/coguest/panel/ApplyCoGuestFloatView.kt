package com.callanex.uikit.livekit.features.anchorview.view.coguest.panel

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch.tasks.TaggedCollector
import app.talent.ClickDispatcher
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The anchor's link-mic request chip: shown while audience apply for a seat, with how many; a tap
 * (app.talent.ClickDispatcher kind 21) opens the link-mic panel on [baseContext].
 */
class ApplyCoGuestFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    @JvmField val baseContext: Context = context
    private val countView: TextView
    private var job: Job? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        setBackgroundColor(0x99000000.toInt())
        countView = TextView(context).apply { setTextColor(0xFFFFFFFF.toInt()) }
        addView(countView)
        visibility = View.GONE
        setOnClickListener(ClickDispatcher(21, this))
    }

    private fun liveId(): String = LiveListStore.shared().liveState.currentLive.value.liveID

    /** Shows the current number of applicants of the live; hidden while there are none. */
    fun g() {
        val liveId = liveId()
        val count = if (liveId.isEmpty()) 0 else CoGuestStore.create(liveId).coGuestState.applicants.value.size
        countView.text = context.getString(R.string.common_apply_link_mic) + " " + count
        visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch { f(this@ApplyCoGuestFloatView) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        job = null
    }

    companion object {
        /** The log tag of the chip. */
        @JvmField val t: String = "ApplyCoGuestFloatView"

        /** Follows the live's applicants; each change refreshes [view] (TaggedCollector kind 25). */
        @JvmStatic
        suspend fun f(view: ApplyCoGuestFloatView) {
            val liveId = view.liveId()
            if (liveId.isEmpty()) return
            CoGuestStore.create(liveId).coGuestState.applicants.collect(TaggedCollector(25, view))
        }
    }
}
