package app.observer

import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.inbox.PageBinder
import ui.home.DesignPageFragment

/**
 * Page hooks on resume, by kind: 2 the system notice page keeps its light status bar icons
 * after pages over it changed them; 3 the message home checks its notification banner again.
 */
class PageLifecycleObserver(private val kind: Int, private val target: Any) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        when (kind) {
            2 -> {
                val activity = (target as DesignPageFragment).activity ?: return
                WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = false
            }
            3 -> PageBinder.refreshNotificationBanner(target as View)
        }
    }
}
