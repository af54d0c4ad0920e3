package app.inbox

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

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

/** The message home's back stack listener: DeferredActionTask's kind 0 (its form with the count). */
typealias HomeBackStackListener = DeferredActionTask
