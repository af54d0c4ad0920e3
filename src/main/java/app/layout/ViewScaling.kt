package app.layout

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlin.math.roundToInt

/**
 * Scales a sheet laid out at its design size to the screen: every fixed size, margin, padding and
 * text size in the view and its children is multiplied by the factor. Match- and wrap-sized
 * dimensions keep their meaning.
 */
object ViewScaling {
    @JvmStatic
    fun scale(view: View, factor: Float) {
        if (factor <= 0f || factor == 1f) return
        val params = view.layoutParams
        if (params != null) {
            if (params.width > 0) params.width = (params.width * factor).roundToInt()
            if (params.height > 0) params.height = (params.height * factor).roundToInt()
            if (params is ViewGroup.MarginLayoutParams) {
                params.setMargins(
                    (params.leftMargin * factor).roundToInt(),
                    (params.topMargin * factor).roundToInt(),
                    (params.rightMargin * factor).roundToInt(),
                    (params.bottomMargin * factor).roundToInt(),
                )
            }
            view.layoutParams = params
        }
        view.setPadding(
            (view.paddingLeft * factor).roundToInt(),
            (view.paddingTop * factor).roundToInt(),
            (view.paddingRight * factor).roundToInt(),
            (view.paddingBottom * factor).roundToInt(),
        )
        if (view.minimumHeight > 0) view.minimumHeight = (view.minimumHeight * factor).roundToInt()
        if (view is TextView) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize * factor)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                scale(view.getChildAt(i), factor)
            }
        }
    }
}
