package app.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Sits on a full-screen root and pads [target] instead of the root. Kind 4 pads the target's
 * bottom by the navigation bar, so a card drawn at the bottom stays above it. The insets are
 * handed on unchanged.
 */
class ViewInsetsListener(private val target: View, private val kind: Int) : OnApplyWindowInsetsListener {
    private val basePaddingBottom = target.paddingBottom

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (kind == 4) {
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            target.setPadding(target.paddingLeft, target.paddingTop, target.paddingRight, basePaddingBottom + bottom)
        }
        return insets
    }
}
