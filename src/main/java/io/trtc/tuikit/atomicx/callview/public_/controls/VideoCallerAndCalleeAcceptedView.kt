package io.trtc.tuikit.atomicx.callview.public_.controls

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.trtc.tuikit.atomicxcore.api.call.CallStore

/**
 * The video call's controls once either side has accepted: the hang-up button, whose tap runs [f].
 */
class VideoCallerAndCalleeAcceptedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        gravity = Gravity.CENTER
        addView(TextView(context).apply {
            text = "挂断"
            setOnClickListener { f(it) }
        })
    }

    companion object {
        /** Hangs up the current call. */
        @JvmStatic
        fun f(view: View) {
            CallStore.shared.hangup(null)
        }
    }
}
