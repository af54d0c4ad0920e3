/*
 * One-shot pre-draw listener that starts the banner text animation once sizes are measured. It
 * goes on only while the HeadlineBanner is busy and its runwaySequence still matches the one it
 * was created with. The view fades in, then short text is centred and a MainThreadJob is scheduled
 * and kept as pendingClear, while long text scrolls at a fixed speed and runs that job at the end.
 */
package app.lantaren.ui

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.tencent.cloud.tuikit.engine.extension.internal.MainThreadJob
import kotlin.math.abs

/**
 * 短文本（≤容器宽）居中停留 2.5 秒；超出部分从右向左线性滚动，结束后执行收尾任务。
 */
internal class ScrollTextPreDrawListener(
    private val view: View,
    private val state: HeadlineBanner,
    private val targetSequence: Long,
    private val slideView: TextView
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Removed first so the listener fires once, even when it then returns early.
        view.viewTreeObserver.removeOnPreDrawListener(this)
        // Returns true in every path so the current frame is still drawn.
        if (!state.isBusy || targetSequence != state.runwaySequence) return true

        val container = slideView.parent as View
        val clearRunnable = MainThreadJob(targetSequence, view, state)

        view.animate().alpha(1f).setDuration(220).setInterpolator(DecelerateInterpolator()).start()

        if (slideView.width <= container.width) {
            // Example: container 300 px and text 200 px give translationX 50, centring the text.
            slideView.translationX = (container.width - slideView.width) / 2f
            state.pendingClear = clearRunnable
            view.postDelayed(clearRunnable, 2_500)
            return true
        }

        val startX = container.width.toFloat()
        val endX = -slideView.width.toFloat()
        val totalDp = endX - startX
        val density = view.resources.displayMetrics.density
        // Speed is 75 dp per second over container width plus text width; e.g. 300 px container,
        // 600 px text, density 2 gives 900 / 150 × 1000 = 6000 ms, never below 1.
        val durationMs = (abs(totalDp) / (75f * density) * 1_000).toLong()
            .coerceAtLeast(1)

        slideView.translationX = startX
        slideView.animate()
            .translationX(endX)
            .setInterpolator(LinearInterpolator())
            .setDuration(durationMs)
            .withEndAction(clearRunnable)
            .start()
        return true
    }
}
