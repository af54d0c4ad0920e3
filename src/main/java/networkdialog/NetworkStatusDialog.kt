package networkdialog

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch3.ChangeBackgroundCallback
import app.dispatch3.RoomComponent
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover

/**
 * The live screen's network panel, opened from the network info chip: the network quality and,
 * when [showMedia] (the user publishes audio or video), the microphone and camera state and the
 * video resolution, as the room's media component holds them when it opens.
 */
class NetworkStatusDialog(context: Context, val component: RoomComponent, val showMedia: Boolean) : AtomicPopover(context) {

    init {
        val store = component.stateStore
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val body = LinearLayout(context)
        body.orientation = LinearLayout.VERTICAL
        body.setPadding(padding, padding, padding, padding)
        if (showMedia) {
            body.addView(line(context, "\u9ea6\u514b\u98ce\uff1a" + label(store.audioStatus.value)))
            body.addView(line(context, "\u6444\u50cf\u5934\uff1a" + label(store.videoStatus.value)))
            body.addView(line(context, "\u5206\u8fa8\u7387\uff1a" + store.resolution.value))
        }
        body.addView(line(context, "\u7f51\u7edc\uff1a" + store.networkQuality.value))
        setContent(body)
    }

    private fun label(status: Any?): String = when (status) {
        ChangeBackgroundCallback.Normal -> "\u6b63\u5e38"
        ChangeBackgroundCallback.Abnormal -> "\u5f02\u5e38"
        ChangeBackgroundCallback.Closed -> "\u5df2\u5173\u95ed"
        ChangeBackgroundCallback.Mute -> "\u9759\u97f3"
        else -> status.toString()
    }

    private fun line(context: Context, value: String): TextView {
        val text = TextView(context)
        text.text = value
        text.textSize = 14f
        text.setTextColor(Color.BLACK)
        text.setPadding(0, 8, 0, 8)
        return text
    }
}
