package common

import androidx.fragment.app.Fragment
import app.ui.DialogHelper

/** Moves from one design page to another, the current page leaving the back stack first. */
object PageNavigator {
    @JvmStatic
    fun open(fragment: Fragment, serial: Int) {
        val fragmentManager = fragment.parentFragmentManager
        if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStack()
        DialogHelper.navigateToDesignPage(fragment, serial)
    }
}
