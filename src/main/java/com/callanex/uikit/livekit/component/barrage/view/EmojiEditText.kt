package com.callanex.uikit.livekit.component.barrage.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.barrage.emoji.EmojiProvider
import app.emoji.EmojiPack

/**
 * The barrage input field: emoji picked in the emoji panel are inserted at the cursor as their
 * text with the picture over it, drawn [b] large, from the emoji set [a].
 */
class EmojiEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {
    @JvmField var a: EmojiProvider? = EmojiPack(context)
    @JvmField val b: Rect

    init {
        val size = (textSize * 1.2f).toInt()
        b = Rect(0, 0, size, size)
    }
}
