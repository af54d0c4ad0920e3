/*
 * Publishes the battle ID of each emitted BattleInfo to the owner's battleState.battleId LiveData.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import kotlinx.coroutines.flow.FlowCollector

class BattleIdCollector(
    private val owner: LiveCoreViewSync,
) : FlowCollector<BattleInfo?> {
    /**
     * A null BattleInfo writes null, which clears the ID; setValue needs the main thread.
     */
    override suspend fun emit(battleInfo: BattleInfo?) {
        (owner.coreState.battleState.battleId as MutableLiveData<String>).setValue(battleInfo?.battleID)
    }
}
