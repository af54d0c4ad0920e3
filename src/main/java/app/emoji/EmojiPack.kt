/*
 * Probes live_barrage_emoji_0, _1 and upward once at construction, keeping each found drawable id
 * and its text name under the same index, then builds that picture on demand.
 */
package app.emoji

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.barrage.emoji.EmojiProvider

/**
 * The barrage's built-in emoji: the live_barrage_emoji_N pictures, each written in the text as
 * [names] holds it ("[emoji_N]").
 */
class EmojiPack(context: Context) : EmojiProvider {
    @JvmField val names = LinkedHashMap<Int, String>()
    private val resIds = LinkedHashMap<Int, Int>()

    init {
        val res = context.resources
        var index = 0
        while (true) {
            val id = res.getIdentifier("live_barrage_emoji_$index", "drawable", context.packageName)
            // getIdentifier gives 0 for a missing name, so the first gap ends the scan: with
            // pictures 0, 1 and 3, only 0 and 1 are kept.
            if (id == 0) break
            resIds[index] = id
            names[index] = "[emoji_$index]"
            index++
        }
    }

    override fun createDrawable(context: Context, index: Int, bounds: Rect?): Drawable? {
        val id = resIds[index] ?: return null
        return ContextCompat.getDrawable(context, id)?.apply { if (bounds != null) setBounds(bounds) }
    }
}
