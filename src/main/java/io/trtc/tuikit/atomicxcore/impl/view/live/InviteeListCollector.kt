package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Invitee List Collector for LiveCoreView synchronization
 *
 * Collects invitee list state changes and syncs to LiveCoreViewSync.coreState.coGuestState.inviteeList
 * Converts List&lt;LiveUserInfo&gt; to Set&lt;UserInfo&gt;
 */
class InviteeListCollector(
    private val viewModel: LiveCoreViewSync
) : FlowCollector<List<LiveUserInfo>> {
    /**
     * Converting to a set drops list order. Whether repeated users merge into one entry depends on
     * how the converted UserInfo defines equality.
     */
    override suspend fun emit(value: List<LiveUserInfo>) {
        (viewModel.coreState.coGuestState.inviteeList as MutableLiveData<Set<TUIRoomDefine.UserInfo>>).setValue(
            value
                .map { LiveUserInfoConverter.toTuiUserInfo(it) }
                .toSet()
        )
    }
}
