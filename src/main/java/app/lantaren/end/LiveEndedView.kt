package app.lantaren.end

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import pages.CloseListener

/**
 * The live-ended panel LantaRenEventCollector adds over the room: the live's name, "live has
 * stopped", its figures (viewers, gift income, seats) and a close button that asks the
 * [setListener] listener to close the page (dispatch5 MultiTypeCallback kind 23 finishes the
 * activity).
 */
class LiveEndedView(context: Context) : LinearLayout(context) {
    private val density = resources.displayMetrics.density
    private val titleView = TextView(context)
    private val stateView = TextView(context)
    private val statsView = TextView(context)
    private val closeButton = TextView(context)
    private var listener: CloseListener? = null

    /** The figures last bound; null before bind. */
    var info: LiveEndedInfo? = null
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(Color.parseColor("#E6131417"))
        setPadding(dp(24), dp(120), dp(24), 0)
        titleView.setTextColor(Color.WHITE)
        titleView.textSize = 18f
        titleView.gravity = Gravity.CENTER
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addStateLine(stateView, density)
        statsView.setTextColor(Color.WHITE)
        statsView.textSize = 14f
        statsView.gravity = Gravity.CENTER
        addView(statsView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(24) })
        addCloseButton(closeButton, density) { listener?.closePage() }
    }

    fun bind(info: LiveEndedInfo) {
        this.info = info
        titleView.text = info.liveName.ifEmpty { info.liveId }
        statsView.text = context.getString(R.string.live_ended_figures, info.viewCount, info.giftTotal, info.seatCount)
    }

    fun setListener(listener: CloseListener?) {
        this.listener = listener
    }

    private fun dp(value: Int): Int = (value * density + 0.5f).toInt()
}
