/*
 * Creates a battle store for the live room's ID and collects its battle score flow into a tagged
 * collector bound to the listener.
 */
package app.live2

import app.dispatch.tasks.TaggedCollector
import io.trtc.tuikit.atomicxcore.api.live.BattleStore

class BattleScoreResetJob(
    private val liveStore: CheckedChangeListener,
) {
    suspend fun run() {
        val store = BattleStore.create(liveStore.liveInfo.liveID)
        val state = store.battleState
        state.battleScore.collect(TaggedCollector(21, liveStore))
    }
}
