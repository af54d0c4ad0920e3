package livemore

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.clicks.ClickActionListener
import com.callanex.uikit.livekit.R
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The audience's "more" popover on a live: live info (row tag 0), video quality (1) and
 * picture-in-picture (2), each row handled by ClickActionListener kind 9. The quality picker it
 * opens reports back here (CallbackAdapter kind 8 switches the playback quality through the room
 * engine, [manager]'s engineManager).
 */
class MorePopoverHandler(@JvmField val hostContext: Context) {
    /** The live being watched and the qualities its stream offers. */
    class Store {
        @JvmField val liveState: StateFlow<LiveInfo> = LiveListStore.shared().liveState.currentLive
        @JvmField val listManager = QualityListManager()
        @JvmField val engineManager: TUIRoomEngine = TUIRoomEngine.sharedInstance()
    }

    class QualityListManager {
        @JvmField val listState = QualityListState()
    }

    class QualityListState {
        @JvmField val items = MutableStateFlow<List<VideoQuality>>(VideoQuality.values().toList())
    }

    @JvmField val store = Store()
    @JvmField val manager: Store = store
    @JvmField val popover = AtomicPopover(hostContext)

    init {
        val density = hostContext.resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val body = LinearLayout(hostContext).apply { orientation = LinearLayout.VERTICAL }
        listOf(R.string.common_live_info, R.string.live_clarity, R.string.common_pip_toggle).forEachIndexed { index, text ->
            body.addView(TextView(hostContext).apply {
                setText(text)
                setPadding(pad, pad, pad, pad)
                tag = index
                setOnClickListener(ClickActionListener(9, this@MorePopoverHandler))
            })
        }
        popover.setContent(body)
    }

    fun show() {
        popover.show()
    }
}
