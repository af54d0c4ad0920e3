package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Forwards the room root's window insets to a panel (kind 2: the gift runway): the panel keeps
 * clear of the status bar on top and the navigation bar below, through its padding. The insets go
 * on to the root's children unchanged.
 */
class GiftRunwayInsetsListener(val panel: View?, val kind: Int) : OnApplyWindowInsetsListener {
    private var baseTop = -1
    private var baseBottom = -1

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val target = panel ?: return insets
        if (baseTop < 0) {
            baseTop = target.paddingTop
            baseBottom = target.paddingBottom
        }
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        target.setPadding(target.paddingLeft, baseTop + bars.top, target.paddingRight, baseBottom + bars.bottom)
        return insets
    }
}
