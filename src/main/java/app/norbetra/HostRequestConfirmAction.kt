/*
 * Makes the same accept-or-reject decision as HostAcceptDialogAction, but for the simple request
 * dialog: both outcomes report to IndexedCompletionHandler instances and no label is carried.
 */
package app.norbetra

import android.app.Dialog
import app.callbacks.IndexedCompletionHandler
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo

internal class HostRequestConfirmAction(
    private val host: LanriTorPresenter,
    private val seatInfo: SeatUserInfo,
) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        if (isSeatOccupied(host)) {
            AtomicToast.show(host.context, host.context.getString(R.string.common_back_seats_occupied), AtomicToast.Style.WARNING)
            // With a null roomBehavior the warning toast is still shown, but no reject call is
            // sent.
            host.roomBehavior?.rejectHostConnection(seatInfo.liveID, IndexedCompletionHandler(7))
        } else {
            host.roomBehavior?.acceptHostConnection(seatInfo.liveID, IndexedCompletionHandler(8))
        }
    }
}
