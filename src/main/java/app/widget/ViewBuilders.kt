package app.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

/**
 * Small builders for the sheets that lay out their views in code (the red packet amount sheet):
 * dp sizes, plain labels, rounded backgrounds and the custom amount check.
 */

/** [value] dp in pixels for [context]'s display, rounded to the nearest pixel. */
fun dp(value: Int, context: Context): Int =
    (value * context.resources.displayMetrics.density + 0.5f).toInt()

/** A one-line label: [sizeSp] text size and [color] (ARGB). */
fun label(context: Context, text: String, sizeSp: Int, color: Int): TextView {
    val view = TextView(context)
    view.text = text
    view.textSize = sizeSp.toFloat()
    view.setTextColor(color)
    view.setSingleLine()
    return view
}

/**
 * A rounded rectangle filled with [color]; with [strokeColor] it gets a 1 dp border of that colour.
 */
fun roundedBackground(context: Context, color: Int, radiusDp: Int = 12, strokeColor: Int? = null): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE
    drawable.setColor(color)
    drawable.cornerRadius = dp(radiusDp, context).toFloat()
    if (strokeColor != null) {
        drawable.setStroke(dp(1, context), strokeColor)
    }
    return drawable
}

/**
 * Checks the custom amount typed in [input]: a whole number from [minCoins] to [maxCoins] enables
 * [apply] and clears [error]; anything else disables it, and a non-empty entry says why in [error].
 */
fun updateCustomAmountState(input: EditText, error: TextView, minCoins: Long, maxCoins: Long, apply: Button) {
    val text = input.text?.toString()?.trim().orEmpty()
    val coins = text.toLongOrNull()
    val valid = coins != null && coins in minCoins..maxCoins
    apply.isEnabled = valid
    apply.alpha = if (valid) 1f else 0.5f
    error.text = when {
        text.isEmpty() || valid -> ""
        coins == null -> "请输入整数金额"
        else -> "金额需在 $minCoins 到 $maxCoins 金币之间"
    }
}
