package app.inbox

import android.view.View
import android.widget.TextView
import com.brinobex.voice.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The message home's unread counts: each notification overview marks the system and recruit rows. */
class HomeUnreadCollector(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val fragment: ui.home.DesignPageFragment,
    private val root: View,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LoginStateManager.ioDispatcher.collect { overview ->
            if (fragment.view == null) return@collect
            PageBinder.bindUnreadBadge(root.findViewById<View>(R.id.row_sys) as? TextView, overview.system.unread + overview.interact.unread)
            PageBinder.bindUnreadBadge(root.findViewById<View>(R.id.row_recruit) as? TextView, overview.recruit.unread)
        }
    }
}
