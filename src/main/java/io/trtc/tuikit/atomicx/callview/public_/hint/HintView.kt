package io.trtc.tuikit.atomicx.callview.public_.hint

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** A short hint on the call screen; [e] takes it away once its time is up. */
class HintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    companion object {
        /** Hides the hint. */
        @JvmStatic
        fun e(hint: HintView) {
            hint.visibility = View.GONE
        }
    }
}
