package barragesource

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The barrage lines of one room as the barrage list shows them: the room's barrage store's
 * messages, kept here as the session collects them.
 */
class BarrageFeed(@JvmField val roomId: String, private val storeProvider: () -> BarrageStore) {

    private val state = MutableStateFlow<List<Barrage>>(emptyList())

    val messages: StateFlow<List<Barrage>> get() = state

    val store: BarrageStore get() = storeProvider()

    fun update(list: List<Barrage>) {
        state.value = list
    }
}
