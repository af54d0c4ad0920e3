package voiceim

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The IM login events: [loggedIn] fires each time a login to IM completes. */
object ImLoginEvents {
    @JvmField val loggedIn = Signal<Unit>()

    /** An event that collectors of [events] hear; a publish with no collector is dropped. */
    class Signal<T> {
        private val flow = MutableSharedFlow<T>(extraBufferCapacity = 16)
        val events: SharedFlow<T> = flow.asSharedFlow()

        fun publish(value: T) {
            flow.tryEmit(value)
        }
    }
}
