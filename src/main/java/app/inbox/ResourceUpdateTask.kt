package app.inbox

import com.brinobex.voice.core.common.AppToast
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment

/**
 * The launch block of the inbox's "ignore unread" confirmation (FragmentActions kind 5): marks all
 * conversations read, then tells the user while the page is still there.
 */
class ResourceUpdateTask(
    private val fragment: DesignPageFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        markAllRead()
        if (fragment.isAdded) AppToast.show("已全部标为已读")
    }
}
