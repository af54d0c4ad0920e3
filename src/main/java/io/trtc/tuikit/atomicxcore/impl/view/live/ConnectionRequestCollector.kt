/*
 * Copies each incoming connection request from the flow into the LanriTor part of the shared core
 * state, converting a SeatUserInfo to a ConnectionUser with LiveConnectionMappers. A null emission
 * clears the stored request.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.impl.live.LiveConnectionMappers
import kotlinx.coroutines.flow.FlowCollector

class ConnectionRequestCollector(private val state: LiveCoreViewSync) : FlowCollector<SeatUserInfo?> {
    override suspend fun emit(value: SeatUserInfo?) {
        // Null writes null rather than skipping the update, so an older request does not stay
        // visible after the flow clears it.
        if (value != null) {
            (state.coreState.lanriTorState.receivedConnectionRequest as MutableLiveData<TUILiveConnectionManager.ConnectionUser?>).value =
                LiveConnectionMappers.toConnectionUser(value)
        } else {
            (state.coreState.lanriTorState.receivedConnectionRequest as MutableLiveData<TUILiveConnectionManager.ConnectionUser?>).value = null
        }
    }
}
