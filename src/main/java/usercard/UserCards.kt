package usercard

import androidx.appcompat.widget.n1_2
import androidx.lifecycle.lifecycleScope
import ui.home.DesignPageFragment

/**
 * The in-room user card (design page 58) as its buttons read it: the page in a, its activity in
 * b, the view's coroutine scope in c and the shown user's id in d.
 */
object UserCards {
    @JvmStatic
    fun create(fragment: DesignPageFragment): n1_2 =
        n1_2(fragment.requireActivity(), fragment, fragment.viewLifecycleOwner.lifecycleScope, fragment.targetId, null, null, null, null)
}
