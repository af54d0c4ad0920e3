package app.barrage.emoji

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable

/** The emoji set a barrage input inserts from: each emoji's text and its picture. */
interface EmojiProvider {
    fun createDrawable(context: Context, index: Int, bounds: Rect?): Drawable?
}
