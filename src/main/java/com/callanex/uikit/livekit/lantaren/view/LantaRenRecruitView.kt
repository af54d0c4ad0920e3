package com.callanex.uikit.livekit.lantaren.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.lantaren.ui.recruitRefreshLoop
import app.liveroom.actions.LongClickHandler
import app.tornerix.Demand
import com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The room's recruit prompt (root layout's room_recruit_prompt): while attached it asks for the
 * current demand every 30 s (recruitRefreshLoop, request index [c]); a demand shows its skill [f]
 * and gender [g] unless its notification was dismissed ([e]). A tap hands the demand to the
 * demand handler (ScheduleInfoClickListener kind 10), a long press dismisses it (LongClickHandler
 * kind 1).
 */
class LantaRenRecruitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The index of the latest refresh; older answers are dropped. */
    @JvmField
    var c = 0

    /** The demand shown. */
    @JvmField
    var d: Demand? = null

    val demand: Demand?
        get() = d

    /** The notification ids dismissed by the user. */
    @JvmField
    val e = LinkedHashSet<String>()

    /** The demand's skill. */
    @JvmField
    val f = TextView(context)

    /** The demand's gender. */
    @JvmField
    val g = TextView(context)

    private var refreshJob: Job? = null

    init {
        orientation = HORIZONTAL
        visibility = View.GONE
        addView(f)
        addView(g)
        setOnClickListener(ScheduleInfoClickListener(10, this))
        setOnLongClickListener(LongClickHandler(1, this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshJob?.cancel()
        val index = ++c
        refreshJob = CoroutineScope(Dispatchers.Main).launch { recruitRefreshLoop(index, this@LantaRenRecruitView) }
    }

    override fun onDetachedFromWindow() {
        refreshJob?.cancel()
        refreshJob = null
        super.onDetachedFromWindow()
    }

    /** Hides the prompt and stops asking (the room view leaves). */
    fun dismissPrompt() {
        refreshJob?.cancel()
        refreshJob = null
        visibility = View.GONE
    }
}
