package tabs

import app.home.SceneDrawable
import app.moment.SquareHeaderHolder
import app.profile.RoomTabStyler
import com.google.android.material.tabs.TabLayout

/**
 * Restyles tabs as they are selected and unselected. Kind 5: the "my rooms" page's tabs; kind 7: the rank board's
 * day/week/month tabs, where only the selected tab has the highlight background; kind 8: the square
 * page header, restyled for the selected page.
 */
class TabSelectListener(private val kind: Int, private val target: Any) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) = style(tab, true)

    override fun onTabUnselected(tab: TabLayout.Tab?) = style(tab, false)

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    private fun style(tab: TabLayout.Tab?, selected: Boolean) {
        when (kind) {
            5 -> (target as RoomTabStyler).style(tab, selected)
            7 -> tab?.view?.background = if (selected) SceneDrawable(3) else null
            // The selected page is the header's pageIndex, which its search and publish buttons open pages by.
            8 -> if (selected && tab != null) (target as SquareHeaderHolder).apply { pageIndex = tab.position }.applyMode(tab.position)
        }
    }
}
