package app.profile

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brinobex.voice.R
import com.google.android.material.tabs.TabLayout
import ui.home.DesignPageFragment

/**
 * The "my rooms" page's tab look: the selected tab's title is bold in the primary colour, the
 * others regular in the secondary text colour.
 */
class RoomTabStyler(private val fragment: DesignPageFragment, private val root: View) {
    fun style(tab: TabLayout.Tab?, selected: Boolean) {
        val title = tab?.view?.let { findText(it) } ?: return
        title.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        title.setTextColor(ContextCompat.getColor(root.context, if (selected) R.color.voice_primary else R.color.voice_text_hint))
    }

    private fun findText(view: View): TextView? {
        if (view is TextView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findText(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
