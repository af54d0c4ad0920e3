/*
 * Copies each emitted LiveInfo into the view model's room LiveData: liveID becomes roomId,
 * liveOwner is converted by LiveUserInfoConverter into ownerInfo, and maxSeatCount is published as
 * maxCoGuestCount, in that order.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo

class RoomStateCollector(
    @JvmField val viewModel: LiveCoreViewSync
) : FlowCollector<LiveInfo> {
    override suspend fun emit(liveInfo: LiveInfo) {
        (viewModel.coreState.roomState.roomId as MutableLiveData<String>).setValue(liveInfo.liveID)
        (viewModel.coreState.roomState.ownerInfo as MutableLiveData<TUIRoomDefine.UserInfo>).setValue(
            LiveUserInfoConverter.toTuiUserInfo(liveInfo.liveOwner)
        )
        (viewModel.coreState.roomState.maxCoGuestCount as MutableLiveData<Int>).setValue(liveInfo.maxSeatCount)
    }
}
