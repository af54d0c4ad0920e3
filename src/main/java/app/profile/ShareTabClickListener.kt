package app.profile

import android.view.View
import ui.home.DesignPageFragment

/**
 * The distribution pages' two tabs: tab 0 shows the invited users (page 113), tab 1 the detail
 * (page 114). [onDetailPage] tells which of the two the tabs sit on; its own tab does nothing.
 */
class ShareTabClickListener(
    private val onDetailPage: Boolean,
    private val fragment: DesignPageFragment,
    private val tab: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val wantsDetail = tab == 1
        if (wantsDetail == onDetailPage) return
        ProfilePageHelper.mainActivity(fragment).showTabPage(if (wantsDetail) 114 else 113, false, false)
    }
}
