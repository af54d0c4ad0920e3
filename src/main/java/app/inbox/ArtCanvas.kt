package app.inbox

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * The decorated bubble background that BubbleStyleCache sets on a view: the skin bitmap stretched
 * as NinePatchBitmapDrawable does, at the screen density. BubbleStyleCache tells a decorated view
 * from an undecorated one by this type.
 */
internal class ArtCanvas(val bitmap: Bitmap) : Drawable() {
    private val inner = NinePatchBitmapDrawable(Resources.getSystem().displayMetrics.density, bitmap)

    override fun onBoundsChange(bounds: Rect) {
        inner.bounds = bounds
    }

    override fun draw(canvas: Canvas) = inner.draw(canvas)

    override fun setAlpha(alpha: Int) = inner.setAlpha(alpha)

    override fun setColorFilter(colorFilter: ColorFilter?) = inner.setColorFilter(colorFilter)

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
