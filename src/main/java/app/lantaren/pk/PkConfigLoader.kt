/*
 * Loads the PK config, ignoring failures, then fetches state and ticks the cross state at 1.2 s
 * and again at 3.7 s.
 */
package app.lantaren.pk

import kotlinx.coroutines.delay

internal suspend fun PkManager.PkConfigLoader() {
    runCatching { config = getRoomApi()?.pkConfig()?.data }
    fetchPkState()
    delay(1200)
    tickCrossState()
    delay(2500)
    tickCrossState()
}
