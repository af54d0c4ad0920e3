package app.inbox

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Hooks of a page's view, by kind. 0: the message home's back stack listener is removed from its
 * fragment manager with the view. 1: the order page reloads its list each time it resumes after
 * the first time (first: the "resumed once" flag, second: the order panel).
 */
class DisposeObserver(private val kind: Int, private val first: Any?, private val second: Any?) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        when (kind) {
            1 -> {
                val resumedOnce = first as kotlin.jvm.internal.Ref.BooleanRef
                if (resumedOnce.element) (second as OrderListPanel).load(false) else resumedOnce.element = true
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            0 -> (first as FragmentManager).removeOnBackStackChangedListener(second as FragmentManager.OnBackStackChangedListener)
        }
    }
}

/** The message home's back stack listener: DeferredActionTask's kind 0 (its form with the count). */
typealias HomeBackStackListener = DeferredActionTask
