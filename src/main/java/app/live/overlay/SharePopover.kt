package app.live.overlay

import android.content.Context
import android.widget.Switch
import app.live2.LiveStreamManager
import app.liveroom.actions.CallbackDispatcher
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode

/**
 * The anchor's seat-mode popover: its switch on asks viewers to apply for a seat, off lets them
 * take one freely; the choice is written into the live info the anchor's manager prepares.
 */
class SharePopover(context: Context, val manager: LiveStreamManager) : AtomicPopover(context) {
    val applySwitch = Switch(context)

    init {
        applySwitch.text = "上麦需要申请"
        applySwitch.isChecked = manager.seatStore.liveInfo.value.seatMode == TakeSeatMode.APPLY
        applySwitch.setOnCheckedChangeListener { _, checked -> CallbackDispatcher(25, this).invoke(checked) }
        setContent(applySwitch)
    }
}
