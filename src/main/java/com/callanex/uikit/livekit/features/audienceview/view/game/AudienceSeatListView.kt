package com.callanex.uikit.livekit.features.audienceview.view.game

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch.tasks.TaggedCollector
import app.ui.dispatch.DispatchLambda
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * The seat row the audience sees over a game: one cell per seat of the current live (its user's
 * name, or its number when empty), redrawn whenever the seat list changes (TaggedCollector kind 5
 * posts app.ui.support.TaskRunnable kind 9, which calls [h]); a tapped seat goes to [onSeatClick]
 * (app.ui.dispatch.DispatchLambda kind 12).
 */
class AudienceSeatListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    var onSeatClick: ((SeatInfo) -> Unit)? = null
    private var job: Job? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun liveId(): String = LiveListStore.shared().liveState.currentLive.value.liveID

    /** Redraws the cells from the live's current seat list. */
    fun h() {
        removeAllViews()
        val liveId = liveId()
        if (liveId.isEmpty()) return
        val seats = SelsaRaStore.create(liveId).selsaRaState.seatList.value
        u.info("seat list: ${seats.size} seats")
        val pad = (4 * resources.displayMetrics.density).toInt()
        for (seat in seats) {
            val cell = TextView(context)
            cell.text = seat.userInfo.userName.ifEmpty { (seat.index + 1).toString() }
            cell.setTextColor(0xFFFFFFFF.toInt())
            cell.setPadding(pad, pad, pad, pad)
            val click = DispatchLambda(12, this)
            cell.setOnClickListener { click.invoke(seat) }
            addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        job?.cancel()
        val liveId = liveId()
        if (liveId.isEmpty()) return
        job = CoroutineScope(Dispatchers.Main).launch {
            SelsaRaStore.create(liveId).selsaRaState.seatList.collect(TaggedCollector(5, this@AudienceSeatListView))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        job = null
    }

    companion object {
        @JvmField val u: Logger2 = Logger2("AudienceView", "AudienceSeatListView")
    }
}
