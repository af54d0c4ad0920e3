/*
 * Maps the current live to its audience count and passes only changed counts to a kind-2
 * collector.
 */
package app.norbetra

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

suspend fun (LanriTorPresenter).observeCurrentLive() {
    liveListStore.liveState.currentLive
        .map { it.audienceCount }
        .distinctUntilChanged()
        .collect(LiveStateCollector(this,	2))
}
