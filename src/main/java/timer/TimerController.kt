package timer

import android.os.Handler
import android.os.Looper

/**
 * A ticking timer: [tickTask] is posted on [handler] and reschedules itself while the timer runs;
 * [startedAt] is the elapsedRealtime of the last (re)start. [activeTimer] is the timer that ran
 * before this one, stopped when this one starts so that only one tick chain runs.
 */
class TimerController(@JvmField val tickTask: Runnable) {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var activeTimer: TimerController? = null

    @JvmField
    var startedAt = 0L
}
