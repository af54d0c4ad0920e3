package panel

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.lantaren.ui2.UiFactory

/**
 * Builds the plain views of a code-built room sheet (scrim, rounded panel, texts, columns) in the
 * room's density, through the room screens' UiFactory.
 */
class SheetViewFactory(activity: Activity) {

    private val ui = UiFactory(activity)

    /** A full-screen dimmed scrim; a tap on it runs [onClick]. */
    fun overlay(onClick: () -> Unit): FrameLayout = ui.createOverlay(onClick)

    fun roundedBackground(color: Int, radiusDp: Int = 24): GradientDrawable = ui.createDrawable(color, radiusDp, null)

    fun text(value: String, sizeDp: Int, color: Int = -1, bold: Boolean = false): TextView = ui.createText(value, sizeDp, color, bold)

    fun dp(value: Int): Int = ui.toPx(value)

    fun verticalLayout(): LinearLayout = ui.createColumn()

    companion object {
        /** Adds [panel] at the bottom of [overlay], full width and [heightPx] tall. */
        @JvmStatic
        fun attachPanel(overlay: FrameLayout, panel: LinearLayout, heightPx: Int) = UiFactory.addSheet(overlay, panel, heightPx)
    }
}
