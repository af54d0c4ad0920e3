/*
 * Runnable that slides a view in from its parent's right edge, but only if the banner's
 * runwaySequence still matches its own. It then schedules a SlideOutRunnable with the same start
 * offset and interpolator, stored as pendingClear.
 */
package app.lantaren.ui

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * 从父视图右侧滑入，9.2 秒后执行滑出。
 */
internal class SlideInRunnable(
    view: View,
    private val targetSequence: Long,
    private val state: HeadlineBanner,
    private val slideView: View
) : Runnable {
    override fun run() {
        if (targetSequence != state.runwaySequence) return
        val parent = slideView.parent as View
        val from = parent.width.toFloat()
        slideView.translationX = from

        val interpolator = AccelerateDecelerateInterpolator()
        slideView.animate()
            .translationX(0f)
            .setDuration(1200)
            .setInterpolator(interpolator)
            .start()

        val slideOutRunnable =
            SlideOutRunnable(targetSequence, state, slideView, from, interpolator)
        state.pendingClear = slideOutRunnable
        // The delay counts from run, so 1200 + 8000 gives 9200 ms, 8000 ms after the slide-in
        // ends.
        slideView.postDelayed(slideOutRunnable, 1200 + 8000)
    }
}
