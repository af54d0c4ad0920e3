/*
 * Binds one view to two Android callbacks, and the constructor's mode picks what each callback
 * does. Fragment results copy a "nickname" value into tv_nickname under the view. Insets become
 * margin or padding on the stored view, and in some modes on the view the listener is attached to.
 * Every branch returns the insets unconsumed.
 */
package app.login

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentResultListener
import com.alipay.sdk.app.H5PayActivity
import com.brinobex.voice.R

// One listener class shared by several screens; [mode] picks which behaviour runs.
class NicknameBinder(val view: View, val mode: Int) : FragmentResultListener, OnApplyWindowInsetsListener {
    /**
     * Both branches act the same way: a missing or null nickname leaves the text as it is, and a
     * view without tv_nickname is skipped.
     */
    override fun onFragmentResult(s: String, bundle: Bundle) {
        when (this.mode) {
            0 -> {
                val string = bundle.getString("nickname")
                if (string != null) {
                    view.findViewById<TextView?>(R.id.tv_nickname)?.text = string
                }
            }
            else -> {
                val string = bundle.getString("nickname")
                if (string != null) {
                    view.findViewById<TextView?>(R.id.tv_nickname)?.text = string
                }
            }
        }
    }

    override fun onApplyWindowInsets(v: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        val view: View = view
        when (this.mode) {
            2 -> {
                // Mode 2 sets the view's top margin to the top of the type-129 insets. The cast
                // throws if the view's params are not ConstraintLayout params.
                val topInsets = windowInsetsCompat.getInsets(129)
                val i2: Int = topInsets.top
                val marginLayoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                // The params are written back only when the margin changes, because assigning
                // layoutParams requests a new layout.
                if (marginLayoutParams.topMargin != i2) {
                    marginLayoutParams.topMargin = i2
                    view.layoutParams = marginLayoutParams
                }
                return windowInsetsCompat
            }
            3 -> {
                val insetsImpl = windowInsetsCompat
                val topInsets = insetsImpl.getInsets(1)
                val i3: Int = topInsets.top
                val i4: Int = insetsImpl.getInsets(2).bottom
                val i5 = insetsImpl.getInsets(8).bottom
                // The listened view loses its top padding and takes the larger bottom inset as
                // bottom padding (48 and 300 give 300). The stored view gets the top inset.
                v.setPadding(v.paddingLeft, 0, v.paddingRight, Math.max(i4, i5))
                view?.setPadding(view.paddingLeft, i3, view.paddingRight, view.paddingBottom)
                return windowInsetsCompat
            }
            4 -> {
                val insetsImpl = windowInsetsCompat
                val i6 = insetsImpl.getInsets(2).bottom
                // Mode 4 clears the listened view's padding and pads only the stored view's
                // bottom.
                v.setPadding(0, 0, 0, 0)
                view?.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, i6)
                return windowInsetsCompat
            }
            else -> {
                val payActivityFlag: Int = H5PayActivity.j
                // In any other mode only the stored view is padded, and its left and right sides
                // are set to zero.
                view.setPadding(0, windowInsetsCompat.systemWindowInsetTop, 0, windowInsetsCompat.systemWindowInsetBottom)
                return windowInsetsCompat
            }
        }
    }
}
