package overlay

import android.view.View
import com.callanex.uikit.livekit.lantaren.view.preview.AnchorPreviewFunctionView

/**
 * Taps of the anchor preview's function row, told apart by [index]: 0 the background image (the
 * view's previewListener hears it), 2 the settings (the seat-mode popover, settingsListener, is
 * shown). Index 1, the layout, has no action: its listener type tells of no call.
 */
class PreviewClickListener(private val owner: AnchorPreviewFunctionView, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> owner.previewListener?.onBackgroundImageClick()
            2 -> owner.settingsListener?.show()
        }
    }
}
