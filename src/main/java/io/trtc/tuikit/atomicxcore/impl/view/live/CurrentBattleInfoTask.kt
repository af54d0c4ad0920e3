/*
 * Runs owner.observeCurrentBattleInfo with the given BattleStore and suspends for as long as that
 * call does.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.live.BattleStore

class CurrentBattleInfoTask(
    private val owner: LiveCoreViewSync,
    private val store: BattleStore,
) {
    suspend fun run() {
        owner.observeCurrentBattleInfo(store)
    }
}
