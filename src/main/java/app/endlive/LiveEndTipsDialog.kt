/*
 * Builds the end-live tips alert, with its title taken from a string resource, plus a close
 * button, a grey cancel button that does nothing and a red confirm button.
 */
package app.endlive

import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog.DialogConfig
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog.TextColorPreset
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.cancelButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.closeButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.confirmButton
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.init

/**
 * Takes only the owner, because the title and every label come from its context.
 */
internal class LiveEndTipsDialog(private val owner: LiveEndOwner) :
    Function1<DialogConfig, Unit> {
  override fun invoke(config: DialogConfig) {
    config.init(owner.context.getString(R.string.live_end_live_tips))
    config.closeButton()
    config.cancelButton(owner.context.getString(R.string.common_cancel),
        TextColorPreset.GREY) {}
    // The confirm action passes null to endLive, the same as EndLiveDialog.
    config.confirmButton(owner.context.getString(R.string.common_end_live),
        TextColorPreset.RED) { owner.mgr.endLive(null) }
  }
}
