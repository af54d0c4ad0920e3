package io.trtc.tuikit.atomicx.callview.public_.controls

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.trtc.tuikit.atomicxcore.api.call.CallStore

/**
 * The audio call's controls while the caller waits and once the call is accepted: the hang-up
 * button, whose tap runs [a].
 */
class AudioCallerWaitingAndAcceptedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        gravity = Gravity.CENTER
        addView(TextView(context).apply {
            text = "挂断"
            setOnClickListener { a(it) }
        })
    }

    companion object {
        /** Hangs up the current call. */
        @JvmStatic
        fun a(view: View) {
            CallStore.shared.hangup(null)
        }
    }
}
