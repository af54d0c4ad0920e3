/*
 * Shows the seconds left until an elapsed-realtime deadline, once per second, and finishes the
 * activity when none remain.
 */
package app.lantaren.pk

import android.os.SystemClock
import android.widget.TextView
import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import kotlinx.coroutines.delay

suspend fun PkCountdownJob(activity: LantaRenPkActivity, deadline: Long, inviteRemainView: TextView) {
    while (!activity.isFinishing) {
        // Integer division truncates, so 1999 ms left shows 1.
        val seconds = ((deadline - SystemClock.elapsedRealtime()) / 1000L).toInt()
        if (seconds <= 0) {
            inviteRemainView.text = "0"
            activity.finish()
            return
        }
        inviteRemainView.text = seconds.toString()
        delay(1000L)
    }
}
