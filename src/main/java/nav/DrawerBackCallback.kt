package nav

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.profile.ProfilePageHelper

/** A back press taken by a page while enabled. Kind 1: closes the Mine page's drawer. */
class DrawerBackCallback(private val fragment: Fragment, enabled: Boolean, private val kind: Int) :
    OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        when (kind) {
            1 -> ProfilePageHelper.closeDrawer(fragment)
        }
    }
}
