/*
 * Builds a two-button alert with the given title, where cancel does nothing and confirm ends the
 * live through the owner's manager.
 */
package app.endlive

import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog.DialogConfig
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog.TextColorPreset
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.init

internal class EndLiveDialog(
    private val title: String,
    private val owner: LiveEndOwner
) : Function1<DialogConfig, Unit> {
  override fun invoke(config: DialogConfig) {
    config.init(title)
    config.cancelButton(owner.context.getString(R.string.common_cancel),
        TextColorPreset.GREY) {}
    // This dialog holds no live id, so confirm always passes null to endLive, unlike
    // EndLiveConfirmDialog.
    config.confirmButton(owner.context.getString(R.string.common_end_live),
        TextColorPreset.RED) { owner.mgr.endLive(null) }
  }
}
