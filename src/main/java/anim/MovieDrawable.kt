package anim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import coil.size.Scale
import render.Opacity

/**
 * Plays a decoded GIF [movie]: each frame is drawn into a [config] bitmap and scaled into the
 * bounds ([scale] FIT keeps it whole, FILL covers them). [repeatCount] -1 loops forever.
 */
class MovieDrawable(private val movie: Movie, private val config: Bitmap.Config, private val scale: Scale) :
    Drawable(), Animatable {
    var repeatCount = -1
    /** A transform drawn over each frame; none is applied. */
    var animatedTransform: Any? = null
    /** Called as the movie starts, and as it stops or has played its last repeat. */
    var onStart: (() -> Unit)? = null
    var onEnd: (() -> Unit)? = null
    var pixelOpacity = Opacity.UNCHANGED
    /** Set when [pixelOpacity] must be worked out again at the next draw. */
    var opacityDirty = false

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var frame: Bitmap? = null
    private var running = false
    private var startTime = 0L
    private var loop = 0
    private var frameTime = 0

    override fun draw(canvas: Canvas) {
        val width = movie.width()
        val height = movie.height()
        val duration = movie.duration()
        var time = frameTime
        if (running && duration > 0) {
            val elapsed = SystemClock.uptimeMillis() - startTime
            loop = (elapsed / duration).toInt()
            if (repeatCount >= 0 && loop > repeatCount) {
                running = false
                time = duration
                onEnd?.invoke()
            } else {
                time = (elapsed % duration).toInt()
            }
        }
        frameTime = time
        movie.setTime(time)
        val bitmap = frame ?: Bitmap.createBitmap(width, height, config).also { frame = it }
        bitmap.eraseColor(0)
        movie.draw(Canvas(bitmap), 0f, 0f)
        val bounds = bounds
        if (bounds.isEmpty) return
        val sx = bounds.width().toFloat() / width
        val sy = bounds.height().toFloat() / height
        val factor = if (scale == Scale.FIT) minOf(sx, sy) else maxOf(sx, sy)
        canvas.save()
        canvas.clipRect(bounds)
        canvas.translate(bounds.left + (bounds.width() - width * factor) / 2f, bounds.top + (bounds.height() - height * factor) / 2f)
        canvas.scale(factor, factor)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        canvas.restore()
        if (running) invalidateSelf()
    }

    override fun getIntrinsicWidth(): Int = movie.width()

    override fun getIntrinsicHeight(): Int = movie.height()

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = pixelOpacity.pixelFormat
        ?: if (paint.alpha == 255 && movie.isOpaque) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT

    override fun start() {
        if (running) return
        running = true
        loop = 0
        startTime = SystemClock.uptimeMillis()
        invalidateSelf()
        onStart?.invoke()
    }

    override fun stop() {
        if (!running) return
        running = false
        onEnd?.invoke()
    }

    override fun isRunning(): Boolean = running
}
