package app.nav

import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationBarView
import com.brinobex.voice.R
import com.brinobex.voice.ui.main.MainActivity

/**
 * The bottom bar of [MainActivity] (kind 14). A tab pressed by the user first pops every stacked
 * page, then shows its page: social landing, home (6), square (25), messages (82), mine (92).
 * While the activity selects a tab itself (suppressTabCallback) nothing happens. Always returns
 * true, so the pressed tab shows as selected.
 */
class TabSelectListener(private val kind: Int, @JvmField val activity: MainActivity) :
    NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (activity.suppressTabCallback) return true
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        when (item.itemId) {
            R.id.tab_social -> activity.showSocialLandingTab()
            R.id.tab_home -> activity.showTabPage(6, addToStack = false, showBottomNav = true)
            R.id.tab_square -> activity.showTabPage(25, addToStack = false, showBottomNav = true)
            R.id.tab_message -> activity.showTabPage(82, addToStack = false, showBottomNav = true)
            R.id.tab_profile -> activity.showTabPage(92, addToStack = false, showBottomNav = true)
        }
        return true
    }
}
