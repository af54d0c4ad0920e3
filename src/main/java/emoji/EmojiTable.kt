package emoji

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * An emoji table as the barrage binder reads it: [entries] maps each emoji id (from 1; 0 means
 * none) to the tag written in the text, and [getDrawable] gives its picture. Kind 2 is the live
 * barrage's set, the live_barrage_emoji_0..61 pictures written as "[emoji_N]" (id N + 1), the tags
 * the emoji panel (app.emoji.EmojiPack) inserts.
 */
class EmojiTable(@Suppress("UNUSED_PARAMETER") kind: Int) {
    @JvmField
    val entries = LinkedHashMap<Int, String>().apply {
        for (n in 0 until LIVE_BARRAGE_EMOJI_COUNT) put(n + 1, "[emoji_$n]")
    }

    /** The picture of emoji [id] with [bounds]; a transparent one when the picture is missing. */
    fun getDrawable(context: Context, id: Int, bounds: Rect): Drawable {
        val res = context.resources.getIdentifier("live_barrage_emoji_${id - 1}", "drawable", context.packageName)
        val drawable = (if (res != 0) ContextCompat.getDrawable(context, res) else null) ?: ColorDrawable(0)
        drawable.bounds = bounds
        return drawable
    }

    private companion object {
        const val LIVE_BARRAGE_EMOJI_COUNT = 62
    }
}
