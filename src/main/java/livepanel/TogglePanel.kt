package livepanel

import android.content.Context
import android.widget.FrameLayout
import app.clicks.ClickActionListener

/** A switch entry of the live screen; a tap (ClickActionListener kind 11) toggles its panel. */
class TogglePanel(context: Context) : FrameLayout(context) {
    var controller: PanelToggleController? = null

    init {
        setOnClickListener(ClickActionListener(11, this))
    }
}
