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
