/*
 * Sends each layout flag value to StateCollector kind 2, which calls updateLayout whatever the
 * value is.
 */
package app.livekit.seat2

import kotlinx.coroutines.CoroutineScope

class ViewStateObserver(private val overlay: AudienceOverlay) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        overlay.viewState.layoutFlag.collect(StateCollector(overlay, 2))
    }
}
