/*
 * Republishes each emitted seat-user list as lanriTorState's sentConnectionRequestList LiveData,
 * converting every entry with LiveConnectionMappers.toConnectionUser; like the connected-user
 * collector, it neither filters nor reorders.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager.ConnectionUser
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.impl.live.LiveConnectionMappers

class SentConnectionListCollector(
    @JvmField val viewModel: LiveCoreViewSync
) : FlowCollector<List<SeatUserInfo>> {
    override suspend fun emit(value: List<SeatUserInfo>) {
        (viewModel.coreState.lanriTorState.sentConnectionRequestList as MutableLiveData<List<ConnectionUser>>).setValue(
            value.map { LiveConnectionMappers.toConnectionUser(it) }
        )
    }
}
