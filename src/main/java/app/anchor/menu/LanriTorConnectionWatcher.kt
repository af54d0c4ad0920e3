/*
 * Collects the connected flow of the LanriTorStore for roomId into a LanriTorListCollector built
 * with layout and 0, and invoke suspends for as long as that collection runs.
 */
package app.anchor.menu

import android.widget.LinearLayout
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import kotlinx.coroutines.CoroutineScope

/** 监听某直播间的连麦状态变化。 */
class LanriTorConnectionWatcher(
    private val roomId: String,
    private val layout: LinearLayout,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LanriTorStore.create(roomId).lanriTorState.connected
            .collect(LanriTorListCollector(layout, 0))
    }
}
