/*
 * Reloads the room's status each time the connected flow emits, for as long as the collection
 * runs.
 */
package app.lantaren.pk

import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore

internal suspend fun PkManager.LanriTorConnectedWatcher(room: String) {
        LanriTorStore.create(room).lanriTorState.connected.collect {
            loadStatus(room)
        }
    }
