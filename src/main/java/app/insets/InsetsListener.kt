package app.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Window insets of full-screen pages, by kind (the target is the view the kind concerns, when it
 * isn't the one the listener is set on). 13: the message home keeps its content below the status
 * bar (its top padding is the bar's height).
 */
class InsetsListener @JvmOverloads constructor(private val kind: Int, private val target: Any? = null) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            13 -> {
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
            }
        }
        return insets
    }
}
