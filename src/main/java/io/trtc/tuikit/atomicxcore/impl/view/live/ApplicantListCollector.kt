/*
 * Converts each emitted list of LiveUserInfo with LiveUserInfoConverter and publishes the result
 * as a set on the owner's co-guest applicantList LiveData.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import kotlinx.coroutines.flow.FlowCollector

class ApplicantListCollector(
    private val owner: LiveCoreViewSync,
) : FlowCollector<List<LiveUserInfo>> {
    /**
     * Uses setValue, so collection must happen on the main thread; toSet drops converted entries
     * that compare equal.
     */
    override suspend fun emit(value: List<LiveUserInfo>) {
        (owner.coreState.coGuestState.applicantList as MutableLiveData<Set<TUIRoomDefine.UserInfo>>).setValue(
            value.map { liveUserInfo -> LiveUserInfoConverter.toTuiUserInfo(liveUserInfo) }.toSet()
        )
    }
}
