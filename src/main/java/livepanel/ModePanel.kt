package livepanel

import android.content.Context
import android.widget.FrameLayout
import app.clicks.ClickActionListener

/** The mode entry of the live screen; a tap (ClickActionListener kind 10) toggles its panel. */
class ModePanel(context: Context) : FrameLayout(context) {
    var controller: PanelToggleController? = null

    init {
        setOnClickListener(ClickActionListener(10, this))
    }
}
