package app.ui.support

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a page's back button below the status bar: its top margin is the margin it was laid out
 * with ([baseTop]) plus the status bar's height. The insets pass on unchanged.
 */
class TopInsetsListener(private val baseTop: Int, private val button: View?) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = baseTop + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val target = button ?: return insets
        val params = target.layoutParams as? ViewGroup.MarginLayoutParams ?: return insets
        if (params.topMargin != top) {
            params.topMargin = top
            target.layoutParams = params
        }
        return insets
    }
}
