package app.layout

import android.content.Context
import android.widget.LinearLayout

/**
 * The body of a code-built sheet: its title and rows stacked top to bottom.
 */
class SheetBodyLayout(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }
}
