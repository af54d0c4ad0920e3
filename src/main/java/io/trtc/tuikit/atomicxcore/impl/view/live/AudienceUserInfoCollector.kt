/*
 * Republishes each emitted seat-user list as the co-guest state's connectedUserList LiveData. It
 * keeps only entries whose liveID matches the view model's current room and whose userID is
 * non-empty, and copies ID, name and avatar into a new TUIRoomDefine.UserInfo.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo

class AudienceUserInfoCollector(
    @JvmField val viewModel: LiveCoreViewSync
) : FlowCollector<List<SeatUserInfo>> {
    /**
     * LiveData.setValue must be called on the main thread, so the flow has to be collected there.
     */
    override suspend fun emit(value: List<SeatUserInfo>) {
        (viewModel.coreState.coGuestState.connectedUserList as MutableLiveData<List<TUIRoomDefine.UserInfo>>).setValue(
            value
                .filter { it.liveID == viewModel.currentRoomId && it.userID.isNotEmpty() }
                .map { audienceInfo ->
                    TUIRoomDefine.UserInfo().apply {
                        userId = audienceInfo.userID
                        userName = audienceInfo.userName
                        avatarUrl = audienceInfo.avatarURL
                    }
                }
        )
    }
}
