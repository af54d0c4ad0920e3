package widgets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Window insets of a page that draws under the status bar and keeps a slot for it above its
 * toolbar. Kind 3: the slot is as tall as the status bar. The insets are passed on unchanged.
 */
class ToolbarInsetsListener(private val slot: View?, private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val target = slot ?: return insets
        when (kind) {
            3 -> {
                val params = target.layoutParams
                if (params != null && params.height != statusTop) {
                    params.height = statusTop
                    target.layoutParams = params
                }
            }
            else -> target.setPadding(target.paddingLeft, statusTop, target.paddingRight, target.paddingBottom)
        }
        return insets
    }
}
