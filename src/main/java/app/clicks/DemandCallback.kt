package app.clicks

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import kotlinx.coroutines.CompletableDeferred
import logging.Logger2
import roomevent.AudienceStore

/**
 * The audience's video link-mic application for seat [seatIndex] of [store]'s live: its apply
 * button (ClickActionListener kind 0) confirms [state], asks for the camera and then the
 * microphone (CameraPermissionRequest, MicrophonePermissionCallback kind 0), which applies for
 * the seat; [host]'s loading indicator shows while the application is on its way and is hidden
 * when it fails (SeatActionLambda kind 0).
 */
class DemandCallback(context: Context, @JvmField val store: AudienceStore, @JvmField val seatIndex: Int) :
    AtomicPopover(context) {

    /** Whether the user confirmed the application. */
    class ApplyState {
        @JvmField val onComplete = CompletableDeferred<Boolean>()
    }

    /** A loading indicator shown or hidden as a whole. */
    class LoadingIndicator(@JvmField val view: View) {
        fun setShown(shown: Boolean) {
            view.visibility = if (shown) View.VISIBLE else View.GONE
        }
    }

    class Host(@JvmField val loading: LoadingIndicator)

    @JvmField val roomId: String = store.liveId
    @JvmField val state = ApplyState()
    @JvmField val host: Host

    init {
        val pad = dialogPadding(context)
        val body = dialogBody(context, pad)
        body.addView(TextView(context).apply {
            setText(R.string.common_text_link_mic_video)
            textSize = 16f
        })
        val progress = ProgressBar(context).apply { visibility = View.GONE }
        body.addView(progress)
        body.addView(TextView(context).apply {
            setText(R.string.common_apply_link_mic)
            setPadding(pad, pad / 2, pad, pad / 2)
            setOnClickListener(ClickActionListener(0, this@DemandCallback))
        })
        host = Host(LoadingIndicator(progress))
        setContent(body)
    }

    override fun show() {
        instance = this
        super.show()
    }

    override fun dismiss() {
        if (instance === this) instance = null
        super.dismiss()
    }

    companion object {
        @JvmField val LOGGER = Logger2("KitFeatures", "VideoCoGuestApply")

        /** The application popover now showing, if any. */
        @JvmField var instance: DemandCallback? = null
    }
}

/** The seat dialogs' 16dp padding, in pixels. */
internal fun dialogPadding(context: Context): Int = (16 * context.resources.displayMetrics.density).toInt()

/** The seat dialogs' body: a centred vertical column padded on every side. */
internal fun dialogBody(context: Context, pad: Int): LinearLayout = LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER_HORIZONTAL
    setPadding(pad, pad, pad, pad)
}
