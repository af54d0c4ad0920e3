package paging

import androidx.viewpager2.widget.ViewPager2
import app.charge.ChargeEntryView

/**
 * Page callback whose kind picks the pager it serves. Kind 2 is ChargeEntryView's pager: each
 * selected page redraws the dots and schedules the next auto-scroll, which moves one page only.
 */
class PageChangeCallback(private val kind: Int, private val target: Any?) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        when (kind) {
            2 -> {
                val entryView = target as ChargeEntryView
                entryView.updateDots(position)
                entryView.scheduleAutoScroll()
            }
        }
    }
}
