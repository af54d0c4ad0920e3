package app.inbox

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import ui.home.DesignPageFragment
import kotlin.jvm.internal.Ref

/**
 * Hooks released with a page's view, by kind. 0: the message home's back stack listener is
 * removed from its fragment manager.
 */
class DisposeObserver(private val kind: Int, private val first: Any?, private val second: Any?) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            0 -> (first as FragmentManager).removeOnBackStackChangedListener(second as FragmentManager.OnBackStackChangedListener)
        }
    }
}

/**
 * Refreshes the message home when the pages opened over it have all been popped (the back stack
 * shrinks back to none), as it is then shown again.
 */
class HomeBackStackListener(
    private val fragmentManager: FragmentManager,
    private val backStackCount: Ref.IntRef,
    private val fragment: DesignPageFragment,
    private val userIdRef: Ref.ObjectRef<String?>,
    private val newbieRow: View?,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val owner: LifecycleOwner,
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        val count = fragmentManager.backStackEntryCount
        val shrunk = count < backStackCount.element
        backStackCount.element = count
        if (shrunk && count == 0) PageBinder.onHomeShown(fragment, userIdRef, newbieRow, jobRef, owner)
    }
}
