/*
 * Waits 200 ms in fast mode or 600 ms otherwise, then asks LanriTorStore to connect this room's
 * host with userId. The request goes out only if PkManager's current snapshot still has the same
 * roundId and the status "fighting". A null current snapshot does nothing.
 */
package app.lantaren.pk

import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.PkSnapshot
import io.trtc.tuikit.atomicxcore.api.live.LanriTorLayoutTemplate
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PkLanriTorRequest(private val fastMode: Boolean, private val snapshot: PkSnapshot, private val roomId: String, private val userId: String) {
    suspend fun run(scope: CoroutineScope) {
        delay(if (fastMode) 200L else 600L)
        PkManager.currentSnapshot?.let { cur ->
            // 仅在同一回合且仍处于对战中时发起跨房连线
            if (cur.roundId == snapshot.roundId && cur.status == "fighting") {
                // When a peer is already connected, no request is sent. ready is cleared and the
                // PK UI is refreshed.
                if (PkManager.isPeerConnected()) {
                    PkManager.ready = false
                    PkManager.refreshPkUi()
                    return
                }
                runCatching {
                    LanriTorStore.create(roomId)
                        .requestHostConnection(userId, LanriTorLayoutTemplate.HOST_VOICE_CONNECTION, 30, "", PkLanritorCallback(1))
                }.onFailure {
                    PkManager.lastCrossKey = null
                    PkManager.ready = true
                    AppToast.show(R.string.ui_pk_lanritor_fail)
                    PkManager.refreshPkUi()
                }
            }
        }
    }
}
