/*
 * Builds a custom toast view and shows it in the middle of the screen for the chosen length. The
 * view is a white, centred text on a rounded bubble tinted by the chosen style. Its padding and
 * corner radius are scaled by the screen density.
 */
package io.trtc.tuikit.atomicx.widget.basicwidget.toast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

/**
 * A short message over the screen. The style colours the bubble (info dark grey, success green,
 * warning orange, error red) so the kinds of message can be told apart.
 */
object AtomicToast {

    enum class Style(val backgroundColor: Int) {
        /**
         * These hex literals are above the Int range as written, so toInt() keeps the same bits as
         * a signed ARGB Int, which GradientDrawable.setColor accepts.
         */
        INFO(0xE6333333.toInt()),
        SUCCESS(0xE62E7D32.toInt()),
        WARNING(0xE6E65100.toInt()),
        ERROR(0xE6C62828.toInt())
    }

    enum class Duration(val toastLength: Int) {
        SHORT(Toast.LENGTH_SHORT),
        LONG(Toast.LENGTH_LONG)
    }

    @JvmStatic
    @JvmOverloads
    fun show(context: Context, message: String, style: Style = Style.INFO, duration: Duration = Duration.SHORT) {
        // Density converts dp to pixels: at density 2.0 the padding below becomes 32 by 20 px and
        // the corner radius 16 px.
        val density = context.resources.displayMetrics.density
        val textView = TextView(context).apply {
            text = message
            setTextColor(Color.WHITE)
            // TextView.textSize is in scaled pixels, so the text follows the user's font size
            // setting.
            textSize = 14f
            gravity = Gravity.CENTER
            val horizontal = (16 * density).toInt()
            val vertical = (10 * density).toInt()
            setPadding(horizontal, vertical, horizontal, vertical)
            background = GradientDrawable().apply {
                cornerRadius = 8 * density
                setColor(style.backgroundColor)
            }
        }
        // Uses the application context when there is one, falling back to the given context when
        // it is null.
        val toast = Toast(context.applicationContext ?: context)
        // Setting a custom view on a Toast is deprecated in the platform API, hence the
        // suppression.
        @Suppress("DEPRECATION")
        toast.view = textView
        toast.duration = duration.toastLength
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
