package social

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.profile.ProfilePageHelper
import kotlin.jvm.internal.Ref

/**
 * Reloads the Mine page when the pages opened over it are all popped again (the back stack goes
 * from some entries back to none), so edits made there show at once.
 */
class BackStackWatcher(
    private val fragmentManager: FragmentManager,
    private val hadBackStack: Ref.BooleanRef,
    private val fragment: Fragment,
    private val swipe: SwipeRefreshLayout?,
    private val rootView: View,
    private val adapterRef: Ref.ObjectRef<Any?>,
    private val refreshing: Ref.BooleanRef,
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        val hasBackStack = fragmentManager.backStackEntryCount > 0
        val returned = hadBackStack.element && !hasBackStack
        hadBackStack.element = hasBackStack
        if (returned && fragment.isAdded && fragment.view != null) {
            ProfilePageHelper.loadMinePage(swipe, fragment, rootView, adapterRef, refreshing, false)
        }
    }
}
