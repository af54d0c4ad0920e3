/*
 * Converts each emitted list of SeatUserInfo into TUILiveBattleManager.BattleUser objects and
 * publishes them, in the same order, on the owner's battleState.battlingUserList LiveData.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import kotlinx.coroutines.flow.FlowCollector

class BattlingUserListCollector(
    private val owner: LiveCoreViewSync,
) : FlowCollector<List<SeatUserInfo>> {
    /**
     * Builds one new BattleUser per entry, so an empty input publishes an empty list; setValue
     * needs the main thread.
     */
    override suspend fun emit(value: List<SeatUserInfo>) {
        (owner.coreState.battleState.battlingUserList as MutableLiveData<List<TUILiveBattleManager.BattleUser>>).setValue(
            value.map { seatUserInfo ->
                val battleUser = TUILiveBattleManager.BattleUser()
                battleUser.roomId = seatUserInfo.liveID
                battleUser.userId = seatUserInfo.userID
                battleUser.userName = seatUserInfo.userName
                battleUser.avatarUrl = seatUserInfo.avatarURL
                // The score is not taken from SeatUserInfo, so every published user gets 0.
                battleUser.score = 0
                battleUser
            }
        )
    }
}
