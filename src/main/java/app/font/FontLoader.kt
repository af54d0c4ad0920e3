package app.font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource (res/font) as a Typeface through AndroidX's ResourcesCompat. */
object FontLoader {
    @JvmStatic
    fun load(fontRes: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, fontRes)

    @JvmStatic
    fun getFont(fontRes: Int, context: Context): Typeface? = load(fontRes, context)

    @JvmStatic
    fun loadFont(fontRes: Int, context: Context): Typeface? = load(fontRes, context)
}
