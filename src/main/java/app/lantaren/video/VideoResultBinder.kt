package app.lantaren.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Carries video state changes between the screens that show the same videos: a screen emits on
 * [updates], and each observing fragment receives them while its view is started.
 */
object VideoResultBinder {
    /** No replay: a screen opened later reads the state from its own load. */
    val updates = MutableSharedFlow<VideoState>(extraBufferCapacity = 16)

    fun observe(fragment: Fragment, callback: (VideoState) -> Any?) {
        val owner = fragment.viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                updates.collect { callback(it) }
            }
        }
    }
}
