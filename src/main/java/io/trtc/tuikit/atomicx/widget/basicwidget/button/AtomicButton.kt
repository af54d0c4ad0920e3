package io.trtc.tuikit.atomicx.widget.basicwidget.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A rounded text button drawn from its variant and colour type: filled buttons carry white text
 * on the colour, outlined ones the colour's text inside a border of it.
 */
class AtomicButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var variant: ButtonVariant = ButtonVariant.FILLED
        set(value) {
            field = value
            applyStyle()
        }

    var colorType: ButtonColorType = ButtonColorType.PRIMARY
        set(value) {
            field = value
            applyStyle()
        }

    init {
        gravity = Gravity.CENTER
        isClickable = true
        val density = resources.displayMetrics.density
        val horizontal = (12 * density).toInt()
        val vertical = (6 * density).toInt()
        setPadding(horizontal, vertical, horizontal, vertical)
        applyStyle()
    }

    private fun applyStyle() {
        val density = resources.displayMetrics.density
        val color = colorType.color
        background = GradientDrawable().apply {
            cornerRadius = 16 * density
            if (variant == ButtonVariant.FILLED) {
                setColor(color)
            } else {
                setColor(Color.TRANSPARENT)
                setStroke((1 * density).toInt().coerceAtLeast(1), color)
            }
        }
        setTextColor(if (variant == ButtonVariant.FILLED) Color.WHITE else color)
    }
}
