/*
 * Runs owner.observeBattleUsers with the given BattleStore and suspends for as long as that call
 * does.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.live.BattleStore

class BattleUsersTask(
    private val owner: LiveCoreViewSync,
    private val store: BattleStore,
) {
    suspend fun run() {
        owner.observeBattleUsers(store)
    }
}
