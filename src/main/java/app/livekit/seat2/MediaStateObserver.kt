/*
 * Feeds video quality values to StateCollector kind 3, its else branch, which toasts each change
 * after the first value.
 */
package app.livekit.seat2

import kotlinx.coroutines.CoroutineScope

class MediaStateObserver(private val overlay: AudienceOverlay) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        overlay.mediaState.videoQuality.collect(StateCollector(overlay, 3))
    }
}
