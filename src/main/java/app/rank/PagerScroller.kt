package app.rank

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.roundToInt

/**
 * Scrolls a ViewPager2 to fractional page positions through its inner RecyclerView.
 */
internal class PagerScroller(
    private val pager: ViewPager2,
) {
    private val recyclerView = pager.getChildAt(0) as RecyclerView
    var animator: ValueAnimator? = null
    private var dragOffset = 0f
    private val interpolator = PathInterpolator(0.22f, 1f, 0.36f, 1f)

    private val direction: Int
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
}
