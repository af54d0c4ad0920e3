package roomview

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.lantaren.content.ArrivalEvent
import com.callanex.uikit.livekit.R

/**
 * The room's arrival banner (root layout's panel_arrival_fly with tv_arrival_fly): the arrivals
 * the room view queues (LantaRenLambda kind 4 keeps at most four, each event once) show one after
 * another for [SHOW_MS] each; [release] stops it for good.
 */
class ArrivalFlyPanel(val panel: View, val textView: TextView) {

    /** Set once the room view is gone; nothing shows after that. */
    var stopped = false

    /** The ids of the events already queued. */
    val shownSet = HashSet<String>()
    val queue = ArrayDeque<ArrivalEvent>()

    /** An arrival is showing. */
    var busy = false

    private val handler = Handler(Looper.getMainLooper())
    private val next = Runnable { showNext() }

    init {
        panel.visibility = View.GONE
    }

    /** Shows the next queued arrival, or hides the banner when none is left. */
    fun showNext() {
        handler.removeCallbacks(next)
        val event = if (stopped) null else queue.removeFirstOrNull()
        if (event == null) {
            busy = false
            panel.visibility = View.GONE
            return
        }
        busy = true
        textView.text = event.nickname + " " + textView.context.getString(R.string.common_entered_room)
        panel.visibility = View.VISIBLE
        handler.postDelayed(next, SHOW_MS)
    }

    fun release() {
        stopped = true
        handler.removeCallbacks(next)
        queue.clear()
        shownSet.clear()
        busy = false
        panel.visibility = View.GONE
    }

    companion object {
        const val SHOW_MS = 3_000L
    }
}
