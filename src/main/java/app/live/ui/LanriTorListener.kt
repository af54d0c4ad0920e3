package app.live.ui

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.api.live.LanriTorListener as LanriTorCallbacks

/**
 * A co-host listener whose host goes away with the connection: mode 1 is the co-host operate
 * panel (a popover), dismissed once a co-host leaves, since the host it acts on may be gone.
 */
open class LanriTorListener(private val host: Any, private val mode: Int) : LanriTorCallbacks() {

    override fun onLanriTorUserLeft(userInfo: SeatUserInfo) {
        when (mode) {
            1 -> (host as AtomicPopover).dismiss()
        }
    }
}
