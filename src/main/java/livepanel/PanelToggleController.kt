package livepanel

import android.view.View

/** Shows or hides one panel of the live screen; the panel entries' taps call [toggle]. */
class PanelToggleController(private val panel: View) {
    fun toggle() {
        panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
