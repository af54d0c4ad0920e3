package roomevent

import io.trtc.tuikit.atomicxcore.api.device.VideoQuality
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger2

/**
 * The video qualities a live may use, as the server lists them ([supportedQualities]), and the one
 * in use ([selectedQuality]; the first supported one once the list arrives).
 */
class VideoQualityHolder {
    @JvmField
    val supportedQualities = MutableStateFlow<List<VideoQuality>>(emptyList())

    @JvmField
    val selectedQuality = MutableStateFlow<VideoQuality?>(null)

    companion object {
        @JvmField
        val logger = Logger2("KitFeatures", "VideoQualityHolder")
    }
}
