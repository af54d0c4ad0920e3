package app.profile

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.jvm.internal.Ref
import social.BackStackWatcher

/**
 * Loads the Mine page again. Built with the fragment first it shows the refresh spinner (the
 * page's refreshAction); built with the swipe layout first it loads quietly (reloadAction).
 */
class MineRefreshAction private constructor(
    private val swipe: SwipeRefreshLayout?,
    private val fragment: Fragment,
    private val rootView: View,
    private val adapterRef: Ref.ObjectRef<Any?>,
    private val refreshing: Ref.BooleanRef,
    private val showSpinner: Boolean,
) : () -> Unit {
    constructor(fragment: Fragment, refreshing: Ref.BooleanRef, swipe: SwipeRefreshLayout?, rootView: View, adapterRef: Ref.ObjectRef<Any?>) :
        this(swipe, fragment, rootView, adapterRef, refreshing, true)
    constructor(swipe: SwipeRefreshLayout?, fragment: Fragment, rootView: View, adapterRef: Ref.ObjectRef<Any?>, refreshing: Ref.BooleanRef) :
        this(swipe, fragment, rootView, adapterRef, refreshing, false)

    override fun invoke() {
        if (!fragment.isAdded || fragment.view == null) return
        ProfilePageHelper.loadMinePage(swipe, fragment, rootView, adapterRef, refreshing, showSpinner)
    }
}

/** Pull-to-refresh of the Mine page. */
class MineRefreshListener(
    private val swipe: SwipeRefreshLayout?,
    private val fragment: Fragment,
    private val rootView: View,
    private val adapterRef: Ref.ObjectRef<Any?>,
    private val refreshing: Ref.BooleanRef,
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        refreshing.element = true
        ProfilePageHelper.loadMinePage(swipe, fragment, rootView, adapterRef, refreshing, true)
    }
}

/**
 * Ties the Mine page's hooks to its view: when the view is destroyed the back stack watcher is
 * removed and the page's controller, drawer and resume hook are dropped.
 */
class MineLifecycleObserver(
    private val fragment: Fragment,
    private val fragmentManager: FragmentManager,
    private val swipe: SwipeRefreshLayout?,
    private val rootView: View,
    private val adapterRef: Ref.ObjectRef<Any?>,
    private val refreshing: Ref.BooleanRef,
    private val backStackWatcher: BackStackWatcher,
    private val page: ui.home.DesignPageFragment,
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragmentManager.removeOnBackStackChangedListener(backStackWatcher)
        ProfilePageHelper.pageHelpers.remove(fragment)
        ProfilePageHelper.cleanupCallbacks.remove(fragment)
        page.resumeAction = null
        swipe?.isRefreshing = false
        refreshing.element = false
    }
}
