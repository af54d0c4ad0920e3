package io.trtc.tuikit.atomicx.callview.public_.transcriber

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The call's live transcript panel (Feature.AI_TRANSCRIBER): the transcript lines and a close
 * button, whose tap runs [a].
 */
class CallTranscriberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /** The transcript shown so far. */
    val transcript = TextView(context)

    init {
        orientation = VERTICAL
        addView(TextView(context).apply {
            text = "关闭"
            setOnClickListener { a(this@CallTranscriberView, it) }
        })
        addView(transcript)
    }

    companion object {
        /** Closes the transcript panel. */
        @JvmStatic
        fun a(panel: CallTranscriberView, view: View) {
            panel.visibility = View.GONE
        }
    }
}
