package ui.navigation

import androidx.fragment.app.Fragment
import app.ui.DialogHelper

/** Opens design pages from the lists that link to them. */
object Navigator {
    /** Opens design page [serial] for [targetId] (a user, a room...) over [fragment]'s page. */
    @JvmStatic
    fun openTabFragment(serial: Int, fragment: Fragment, targetId: String) {
        DialogHelper.navigateToDesignTarget(serial, fragment, targetId)
    }
}
