/*
 * Fills an alert dialog config to confirm kicking a user. The title has userName formatted into a
 * string resource. The confirm button is red and runs KickUserClickHandler with the fragment,
 * while the cancel button has no click handler of its own.
 */
package app.live.useractions

import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton

internal class KickDialogInit(
    private val host: MemberListFragment,
    private val userName: String,
) : (AtomicAlertDialog.DialogConfig) -> Unit {
    override fun invoke(config: AtomicAlertDialog.DialogConfig) {
        with(config) {
            // All texts are resolved through the host fragment's context.
            setTitle(host.context.getString(R.string.common_kick_user_confirm_message, userName))
            confirmButton(
                text = host.context.getString(R.string.common_kick_out_of_room),
                colorPreset = AtomicAlertDialog.TextColorPreset.RED,
                onClick = KickUserClickHandler(host) as (android.app.Dialog) -> Unit,
            )
            cancelButton(
                text = host.context.getString(R.string.common_cancel),
                colorPreset = AtomicAlertDialog.TextColorPreset.PRIMARY,
            )
        }
    }
}
