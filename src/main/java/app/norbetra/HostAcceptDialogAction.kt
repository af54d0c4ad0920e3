/*
 * Handles a press on the accept button of an incoming host-connection request, deciding per press
 * whether the request from seatInfo.liveID is rejected or accepted.
 */
package app.norbetra

import android.app.Dialog
import app.callbacks.IndexedCompletionHandler
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo

internal class HostAcceptDialogAction(
    private val seatInfo: SeatUserInfo,
    private val host: LanriTorPresenter,
    private val label: String,
) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        // Seats are checked when the button is pressed, not when the dialog opened: if seats have
        // filled meanwhile, the user gets a warning and the request is rejected instead.
        if (isSeatOccupied(host)) {
            AtomicToast.show(host.context, host.context.getString(R.string.common_back_seats_occupied), AtomicToast.Style.WARNING)
            host.roomBehavior?.rejectHostConnection(seatInfo.liveID, IndexedCompletionHandler(5))
        } else {
            // Only this accept path passes label on, to HostConnectionAcceptCallback.
            host.roomBehavior?.acceptHostConnection(seatInfo.liveID, HostConnectionAcceptCallback(seatInfo, host, label))
        }
    }
}
