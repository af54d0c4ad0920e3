package io.trtc.tuikit.atomicx.callview.public_.aisubtitle

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** The call's AI subtitle line: [b] shows the latest subtitle text. */
class AISubtitle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    companion object {
        /** Shows [text] as the subtitle; an empty text hides the line. */
        @JvmStatic
        fun b(subtitle: AISubtitle, text: SpannableStringBuilder) {
            subtitle.text = text
            subtitle.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
