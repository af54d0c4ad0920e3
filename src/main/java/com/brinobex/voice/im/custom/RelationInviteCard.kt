package com.brinobex.voice.im.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.face.state.RelationState
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * The chat card of a relation message (invite, answer, established). It shows the text the
 * message carries under the state's key; a message without one shows a generic line.
 */
class RelationInviteCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    var state: RelationState? = null
        private set
    var message: V2TIMMessage? = null
        private set

    private val textView = TextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        setTextColor(0xFF333333.toInt())
        textSize = 14f
    }

    init {
        orientation = VERTICAL
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(state: RelationState, text: String, message: V2TIMMessage) {
        this.state = state
        this.message = message
        textView.text = text.ifBlank { "关系消息" }
    }
}
