package app.textfield

import android.animation.ValueAnimator
import android.view.View

/** Fades [overlay] to a target alpha, frame by frame through AnimatorUpdateDispatcher kind 0. */
class OverlayFader(val overlay: View) {
    private var animator: ValueAnimator? = null

    fun fadeTo(alpha: Float, durationMs: Long) {
        animator?.cancel()
        val next = ValueAnimator.ofFloat(overlay.alpha, alpha)
        next.duration = durationMs
        next.addUpdateListener(AnimatorUpdateDispatcher(0, this))
        animator = next
        next.start()
    }
}
