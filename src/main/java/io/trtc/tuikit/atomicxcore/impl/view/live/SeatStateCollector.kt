/*
 * Turns each emitted seat list into three LiveData updates on the view model: the room's seats in
 * engine SeatInfo form, and the sets of user IDs whose microphone or camera is ON. Only the seat
 * list is filtered to seats whose user liveID matches currentRoomId; both stream sets come from
 * the unfiltered list.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for seat state updates
 */
class SeatStateCollector(
    private val viewModel: LiveCoreViewSync
) : FlowCollector<List<SeatInfo>> {
    /**
     * Observers are notified after each of the three setValue calls in turn, and duplicate user
     * IDs collapse in the sets.
     */
    override suspend fun emit(value: List<SeatInfo>) {
        (viewModel.coreState.coGuestState.seatList as MutableLiveData<List<TUIRoomDefine.SeatInfo>>).setValue(
            value
                .filter { viewModel.currentRoomId == it.userInfo.liveID }
                .map { seatInfo ->
                    TUIRoomDefine.SeatInfo().apply {
                        index = seatInfo.index
                        userId = seatInfo.userInfo.userID
                        userName = seatInfo.userInfo.userName
                        // nameCard receives the same userName value.
                        nameCard = seatInfo.userInfo.userName
                        avatarUrl = seatInfo.userInfo.avatarURL
                        // Because of the filter above, roomId always equals currentRoomId here.
                        roomId = seatInfo.userInfo.liveID
                        isLocked = seatInfo.isLocked
                        // Lock flags invert permissions: allowOpenCamera false gives isVideoLocked
                        // true, and the microphone works the same way below.
                        isVideoLocked = !seatInfo.userInfo.allowOpenCamera
                        isAudioLocked = !seatInfo.userInfo.allowOpenMicrophone
                    }
                }
        )
        (viewModel.coreState.userState.hasAudioStreamUserList as MutableLiveData<Set<String>>).setValue(
            value
                .filter { it.userInfo.microphoneStatus == DeviceStatus.ON }
                .map { it.userInfo.userID }
                .toSet()
        )
        (viewModel.coreState.userState.hasVideoStreamUserList as MutableLiveData<Set<String>>).setValue(
            value
                .filter { it.userInfo.cameraStatus == DeviceStatus.ON }
                .map { it.userInfo.userID }
                .toSet()
        )
    }
}
