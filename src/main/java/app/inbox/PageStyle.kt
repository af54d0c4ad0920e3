package app.inbox

import android.view.View
import android.widget.TextView

/** The inbox pages' look: the page scaled to the screen, and the empty-state text's picture. */
object PageStyle {
    fun applyTo(root: View) = ViewScaleUtils.scaleToScreen(root)

    fun styleEmptyText(view: TextView) = ViewScaleUtils.styleEmptyText(view)
}
