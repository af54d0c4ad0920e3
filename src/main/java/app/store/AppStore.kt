package app.store

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide actions (such as the logout) for whoever listens. An action dispatched while nobody
 * listens is dropped.
 */
object AppStore {
    private val mutableActions = MutableSharedFlow<Any>(extraBufferCapacity = 16)
    val actions: SharedFlow<Any> = mutableActions.asSharedFlow()

    fun dispatch(action: Any) {
        mutableActions.tryEmit(action)
    }
}
