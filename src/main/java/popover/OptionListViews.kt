/*
 * Builds the list in code: build lays out a vertical LinearLayout and adds rows made by row, which
 * sets only text, style and a click handler that calls back into build's callbacks.
 */
package popover

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/** The plain option list the live screen's pickers show: one row per option, then a cancel row. */
object OptionListViews {
    fun build(context: Context, labels: List<String>, onPick: (Int) -> Unit, onCancel: () -> Unit): View {
        // Row height is 52 dp turned into pixels; at density 3.0 each row is 156 px tall.
        val density = context.resources.displayMetrics.density
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        // onPick receives the label's index in labels, so callers map it back to their own list,
        // as the mirror popover does with its items.
        labels.forEachIndexed { index, label ->
            list.addView(row(context, label, Color.BLACK) { onPick(index) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (52 * density).toInt()))
        }
        // With an empty labels list, the cancel row is the only row.
        list.addView(row(context, "取消", Color.GRAY) { onCancel() }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (52 * density).toInt()))
        return list
    }

    private fun row(context: Context, label: String, color: Int, onClick: () -> Unit): TextView {
        val text = TextView(context)
        text.text = label
        text.gravity = Gravity.CENTER
        text.textSize = 16f
        text.setTextColor(color)
        text.setOnClickListener { onClick() }
        return text
    }
}
