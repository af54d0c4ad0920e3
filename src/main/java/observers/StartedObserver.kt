/*
 * Resumes a suspended coroutine through the continuation it holds when the lifecycle reaches
 * STARTED.
 */
package observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes [continuation] once the observed lifecycle reaches STARTED. */
class StartedObserver(private val continuation: CancellableContinuation<Unit>) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        // After a resume or cancel, isActive is false, so a later restart never resumes the
        // continuation twice.
        if (continuation.isActive) continuation.resume(Unit)
    }
}
