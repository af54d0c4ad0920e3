package app.clicks

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import logging.Logger2
import roomevent.AudienceStore

/**
 * The audience's choice of how to apply for seat [seatIndex] of [audienceStore]'s live
 * (SeatRequestClickListener): video with its settings page (DemandCallback), audio only, or video
 * at once; the last two ask for the microphone (and the camera) and then apply
 * (SeatMicrophonePermissionCallback). The application's completion clears [store]'s applying flag.
 */
class SeatRequestHandler(
    context: Context,
    @JvmField val audienceStore: AudienceStore,
    @JvmField val seatIndex: Int,
) : AtomicPopover(context) {

    /** The same store; the permission and completion callbacks name it so. */
    @JvmField val store: AudienceStore = audienceStore
    @JvmField val roomId: String = audienceStore.liveId

    init {
        val pad = dialogPadding(context)
        val body = dialogBody(context, pad)
        body.addView(TextView(context).apply {
            setText(R.string.common_title_link_mic_selector)
            textSize = 16f
        })
        val options = intArrayOf(
            R.string.common_title_link_video_settings,
            R.string.common_text_link_mic_audio,
            R.string.common_text_link_mic_video,
        )
        options.forEachIndexed { mode, text ->
            body.addView(TextView(context).apply {
                setText(text)
                setPadding(pad, pad / 2, pad, pad / 2)
                setOnClickListener(SeatRequestClickListener(this@SeatRequestHandler, mode))
            })
        }
        setContent(body)
    }

    companion object {
        @JvmField val LOGGER = Logger2("KitFeatures", "CoGuestApply")
    }
}
