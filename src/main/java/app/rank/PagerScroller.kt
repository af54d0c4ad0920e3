package app.rank

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.PathInterpolator
import androidx.core.animation.doOnEnd
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Scrolls a ViewPager2 to fractional page positions through its inner RecyclerView.
 */
internal class PagerScroller(
    @JvmField val pager: ViewPager2,
) {
    @JvmField val recyclerView = pager.getChildAt(0) as RecyclerView
    @JvmField
    var animator: ValueAnimator? = null
    @JvmField var dragOffset = 0f
    @JvmField val interpolator = PathInterpolator(0.22f, 1f, 0.36f, 1f)

    val direction: Int
        get() = if (pager.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1 else 1

    /**
     * Example: first child at adapter position 2 with left −540 on a 1080px width gives 2.5. In
     * RTL the offset sign flips.
     */
    fun getCurrentPosition(): Float {
        val first = recyclerView.getChildAt(0) ?: return pager.currentItem.toFloat()
        return recyclerView.getChildAdapterPosition(first) - direction * first.left.toFloat() / recyclerView.width
    }

    /**
     * Scrolls by the gap to the target. Going from 2.5 to 3 on 1080px scrolls 540px, negated in
     * RTL.
     */
    fun scrollByFraction(fraction: Float) {
        recyclerView.scrollBy(
            ((fraction - getCurrentPosition()) * recyclerView.width * direction).roundToInt(),
            0,
        )
    }

    private val pageCount: Int
        get() = pager.adapter?.itemCount ?: 0

    /** A swipe starts: a running settle stops and the drag is measured from where the pages are. */
    fun begin(): Boolean {
        val running = animator
        animator = null
        running?.cancel()
        if (recyclerView.width == 0 || pageCount == 0) return false
        dragOffset = getCurrentPosition()
        return true
    }

    /** The finger is [dx] pixels from where it went down: the pages follow it, within the first and last. */
    fun drag(dx: Float) {
        if (pageCount == 0 || recyclerView.width == 0) return
        scrollByFraction((dragOffset - direction * dx / recyclerView.width).coerceIn(0f, (pageCount - 1).toFloat()))
    }

    /**
     * The finger lifts: the pages settle on the nearest one, or on the next one the way a fling at
     * least the platform's fling speed goes. A cancelled drag goes back to the page it began on.
     */
    fun release(dx: Float, velocity: Float, cancelled: Boolean) {
        if (pageCount == 0) return
        val from = getCurrentPosition()
        val minFling = ViewConfiguration.get(pager.context).scaledMinimumFlingVelocity
        val target = when {
            cancelled -> dragOffset.roundToInt()
            abs(velocity) >= minFling && dx != 0f -> if (direction * velocity < 0) ceil(from).toInt() else floor(from).toInt()
            else -> from.roundToInt()
        }.coerceIn(0, pageCount - 1)
        animator = ValueAnimator.ofFloat(from, target.toFloat()).apply {
            duration = pager.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            interpolator = this@PagerScroller.interpolator
            addUpdateListener { scrollByFraction(it.animatedValue as Float) }
            doOnEnd { if (animator === it) { animator = null; pager.setCurrentItem(target, false) } }
            start()
        }
    }
}
