/*
 * Sends each connected co-guest value to StateCollector kind 1, which calls updateLayout on every
 * emission.
 */
package app.livekit.seat2

import kotlinx.coroutines.CoroutineScope

class ConnectedObserver(private val overlay: AudienceOverlay) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        overlay.coGuestState.connected.collect(StateCollector(overlay, 1))
    }
}
