package app.profile

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/** The Mine page's backdrop: a light blue wash at the top fading to the page's white. */
class MineSurfaceDrawable(context: Context) : Drawable() {
    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The wash covers the first 320dp (or the whole height when shorter).
        val fade = minOf(b.height().toFloat(), 320f * density)
        paint.shader = LinearGradient(0f, b.top.toFloat(), 0f, b.top + fade, 0xFFDCEBFF.toInt(), 0xFFFFFFFF.toInt(), Shader.TileMode.CLAMP)
        canvas.drawRect(b, paint)
    }

    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}

/** Pages of the Mine tab pager: the controller's fixed tab containers, one per page. */
class MineTabAdapter(private val pages: List<View>) : PagerAdapter() {
    override fun getCount(): Int = pages.size
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        (page.parent as? ViewGroup)?.removeView(page)
        container.addView(page)
        return page
    }
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}

/** A page reached by swiping the pager selects its tab in the controller. */
class TabPageChangeListener(private val controller: MineTabController) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        if (controller.selectedTab != position) controller.selectTab(position)
    }
}

/**
 * The tab strip's swipe: 1 moves to the next tab, -1 to the previous one, within the pager's
 * pages. Kind 0 is the Mine tab strip.
 */
class TabSwipeHandler(private val controller: MineTabController, private val kind: Int) : (Int) -> Unit {
    override fun invoke(direction: Int) {
        val pager = controller.pager
        val count = pager.adapter?.count ?: return
        val target = controller.selectedTab + direction
        if (target in 0 until count) pager.setCurrentItem(target, true)
    }
}
