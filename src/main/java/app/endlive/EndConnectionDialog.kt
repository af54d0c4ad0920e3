/*
 * Fills an alert dialog config with a title and three items: a red one that ends every connection
 * for the given live id, one that ends the live with a null id, and a cancel item that does
 * nothing.
 */
package app.endlive

import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog.DialogConfig
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog.TextColorPreset
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.addItem
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.init

internal class EndConnectionDialog(
    private val title: String,
    private val owner: LiveEndOwner,
    private val liveId: String?
) : Function1<DialogConfig, Unit> {
  override fun invoke(config: DialogConfig) {
    config.init(title)
    // requireNotNull runs only when this item is tapped, so a null liveId throws
    // IllegalArgumentException then, not while the dialog is built.
    config.addItem(
        owner.context.getString(R.string.common_end_connection),
        TextColorPreset.RED
    ) { owner.mgr.endAllConnection(requireNotNull(liveId)) }
    config.addItem(owner.context.getString(R.string.common_end_live), TextColorPreset.PRIMARY) {
      owner.mgr.endLive(null)
    }
    config.addItem(owner.context.getString(R.string.common_cancel), TextColorPreset.PRIMARY) {}
  }
}
