/*
 * Binding moves each prebuilt page view into the empty FrameLayout holder made for its position,
 * first detaching the view from any earlier parent.
 */
package pages

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewPager2 pages made of ready views (the gift wall's received and sent tabs): page i shows
 * pages[i]; [count] pages are offered.
 */
class GiftWallPagerAdapter(
    private val pages: List<View>,
    private val count: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Capped at pages.size, so pages[position] in onBindViewHolder stays in range when count is
     * larger.
     */
    override fun getItemCount(): Int = minOf(count, pages.size)

    /**
     * A distinct view type per position keeps each holder frame tied to one page, so RecyclerView
     * never hands one page's frame to another page.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val frame = FrameLayout(parent.context)
        frame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return object : RecyclerView.ViewHolder(frame) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val frame = holder.itemView as FrameLayout
        val page = pages[position]
        // A view can have only one parent, so it is taken out of its old frame before addView,
        // which would otherwise throw.
        if (page.parent === frame) return
        (page.parent as? ViewGroup)?.removeView(page)
        frame.removeAllViews()
        frame.addView(page, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }
}
