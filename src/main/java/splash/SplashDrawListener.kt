package splash

import android.os.SystemClock
import android.view.ViewTreeObserver
import com.brinobex.voice.ui.splash.SplashActivity

/**
 * Stamps [SplashActivity.startTime] at the splash's first drawn frame; the launch scheduler keeps
 * the splash up for a second from then. Later frames change nothing, and the listener takes itself
 * off the content view after the first one (a draw listener may not be removed inside onDraw).
 */
class SplashDrawListener(private val activity: SplashActivity) : ViewTreeObserver.OnDrawListener {
    override fun onDraw() {
        if (activity.startTime != 0L) return
        activity.startTime = SystemClock.elapsedRealtime()
        val content = activity.findViewById<android.view.View>(android.R.id.content) ?: return
        content.post { content.viewTreeObserver.removeOnDrawListener(this) }
    }
}
