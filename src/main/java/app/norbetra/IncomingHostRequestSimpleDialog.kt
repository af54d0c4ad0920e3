/*
 * Builds the same request dialog as IncomingHostRequestDialog, with a title, avatar and a
 * countdown of 10, but without a label. Its buttons use the other handlers: reject goes to
 * RejectHostConnectAltAction, and receive goes to HostRequestConfirmAction, whose accept result
 * goes to an IndexedCompletionHandler instead of HostConnectionAcceptCallback.
 */
package app.norbetra

import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.init
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo

internal class IncomingHostRequestSimpleDialog(
    private val title: String,
    private val avatarView: AtomicAvatar,
    private val host: LanriTorPresenter,
    private val seatInfo: SeatUserInfo,
) : (AtomicAlertDialog.DialogConfig) -> Unit {
    override fun invoke(config: AtomicAlertDialog.DialogConfig) {
        config.init(title, avatar = avatarView)
        config.countdownDuration = 10L
        config.cancelButton(
            host.context.getString(R.string.common_reject),
            AtomicAlertDialog.TextColorPreset.GREY,
            isBold = false,
            onClick = RejectHostConnectAltAction(host, seatInfo) as (android.app.Dialog) -> Unit
        )
        // The click checks seats again before accepting, so the receive button can still lead to a
        // rejection with a warning toast.
        config.confirmButton(
            host.context.getString(R.string.common_receive) ?: "",
            AtomicAlertDialog.TextColorPreset.BLUE,
            isBold = true,
            onClick = HostRequestConfirmAction(host, seatInfo)
        )
    }
}
