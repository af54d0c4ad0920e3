/*
 * Feeds each canvas value to StateCollector kind 0, which sets landscape mode when width is at
 * least height.
 */
package app.livekit.seat2

import kotlinx.coroutines.CoroutineScope

class CanvasObserver(private val overlay: AudienceOverlay) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        overlay.selsaRaState.canvas.collect(StateCollector(overlay, 0))
    }
}
