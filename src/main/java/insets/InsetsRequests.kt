package insets

import android.view.View
import androidx.core.view.ViewCompat

/** Asks for a fresh pass of window insets, so a newly attached view gets them too. */
object InsetsRequests {
    @JvmStatic
    fun request(view: View) {
        ViewCompat.requestApplyInsets(view)
    }
}
