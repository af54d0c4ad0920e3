package roomview

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import com.tencent.trtc.TRTCCloudListener
import logging.Logger2

/**
 * The room view's listener on the room engine's TRTC cloud (kind 0: the voice room). Leaving the
 * TRTC room for a reason other than the user's own leave (0) is logged with the room it was in;
 * the room's own state (RoomStateKind through the room store) decides what the screen does.
 */
class TrtcCloudListener(val kind: Int, val view: LantaRenRootView) : TRTCCloudListener() {
    override fun onExitRoom(reason: Int) {
        if (reason != 0) {
            LOGGER.warn("exit trtc room ${view.liveID}, reason $reason")
        }
    }
}

private val LOGGER = Logger2("KitLantaRen", "TrtcCloudListener")
