package app.livekit.seat2

import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality
import io.trtc.tuikit.atomicxcore.api.live.LiveCanvas
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shared collector for the overlay's state flows; [kind] selects the handler:
 * 0 video canvas, 1 connected co-guests, 2 view state flag, anything else video quality.
 */
class StateCollector<T>(private val room: AudienceOverlay, private val kind: Int) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (kind) {
            0 -> {
                // The cast assumes the kind 0 flow emits LiveCanvas; any other type throws
                // ClassCastException.
                val canvas = value as LiveCanvas
                // Only react to the canvas of the live this overlay shows, and only once it has a size.
                if (room.liveListState.currentLive.value.liveID == room.liveInfo.liveID &&
                    canvas.w != 0 && canvas.h != 0
                ) {
                    // A square canvas counts as landscape: 720x720 gives true, 720x1280 false.
                    room.setLandscapeMode(canvas.w >= canvas.h)
                }
            }
            1 -> {
                room.updateLayout()
            }
            2 -> {
                room.updateLayout()
            }
            else -> {
                val quality = value as VideoQuality
                val lastQuality = room.lastVideoQuality
                // Tell the viewer when the resolution changes, but not on the first value.
                if (lastQuality != null && lastQuality != quality) {
                    val context = room.context
                    val message = room.context.getString(R.string.live_video_resolution_changed)
                    // Any quality not listed gets the label "original".
                    val label = when (quality) {
                        VideoQuality.QUALITY_1080P -> "1080P"
                        VideoQuality.QUALITY_720P -> "720P"
                        VideoQuality.QUALITY_540P -> "540P"
                        VideoQuality.QUALITY_360P -> "360P"
                        else -> "original"
                    }
                    // The label is appended with no separator.
                    AtomicToast.show(context, message + label, AtomicToast.Style.INFO)
                }
                // Stored on every value, including the first, so the next value is compared
                // against it.
                room.lastVideoQuality = quality
            }
        }
    }
}
