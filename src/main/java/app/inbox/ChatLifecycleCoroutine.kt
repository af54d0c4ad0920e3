package app.inbox

import androidx.lifecycle.Lifecycle
import app.dispatch.tasks.TaggedCollector
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.repeatOnLifecycle

suspend fun CoroutineScope.chatLifecycle(fragment: MomentDetailController) {
    // The view lifecycle owner scopes the work to the fragment's view, not the fragment object.
    val owner = fragment.fragment.viewLifecycleOwner
    // STARTED is the lifecycle state bound passed for this collection.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val scope = hc.u_2.f(SkinFlowCollector(LoginStateManager.ioDispatcher, 0))
        scope.collect(TaggedCollector(13, fragment))
    }
}
