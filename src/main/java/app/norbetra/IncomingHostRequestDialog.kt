/*
 * Fills in the alert dialog config for an incoming host-connection request that carries a label.
 * It sets the title, avatar and a countdown of 10, then attaches two buttons whose click handlers
 * do the work: reject goes to RejectHostConnectAction, and receive goes to HostAcceptDialogAction,
 * which passes label on to the accept callback.
 */
package app.norbetra

import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.init
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo

internal class IncomingHostRequestDialog(
    private val title: String,
    private val avatarView: AtomicAvatar,
    private val host: LanriTorPresenter,
    private val seatInfo: SeatUserInfo,
    private val label: String,
) : (AtomicAlertDialog.DialogConfig) -> Unit {
    override fun invoke(config: AtomicAlertDialog.DialogConfig) {
        config.init(title, avatar = avatarView)
        config.countdownDuration = 10L
        config.cancelButton(
            host.context.getString(R.string.common_reject),
            AtomicAlertDialog.TextColorPreset.GREY,
            isBold = false,
            onClick = RejectHostConnectAction(host, seatInfo) as (android.app.Dialog) -> Unit
        )
        // Receive checks seat occupancy again on click, so pressing it can still end in a
        // rejection with a warning toast.
        config.confirmButton(
            host.context.getString(R.string.common_receive) ?: "",
            AtomicAlertDialog.TextColorPreset.BLUE,
            isBold = true,
            onClick = HostAcceptDialogAction(seatInfo, host, label)
        )
    }
}
