package app.inbox

import androidx.lifecycle.Lifecycle
import app.dispatch.tasks.TaggedCollector
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun CoroutineScope.chatLifecycle(fragment: MomentDetailController) {
    // The view lifecycle owner scopes the work to the fragment's view, not the fragment object.
    val owner = fragment.fragment.viewLifecycleOwner
    // STARTED is the lifecycle state bound passed for this collection.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val scope = (SkinFlowCollector(LoginStateManager.ioDispatcher, 0)).distinctUntilChanged()
        scope.collect(TaggedCollector(13, fragment))
    }
}

/**
 * [chatLifecycle] as the block the system notice page launches in its view lifecycle: while
 * started, each new latest system notice goes to the controller. The continuation is unused.
 */
class NoticeUpdatesTask(
    private val controller: MomentDetailController,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.chatLifecycle(controller)
}
