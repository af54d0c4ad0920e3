/*
 * Helpers for the lucky wheel rules dialog: dp-to-pixel conversion and a sizing routine that fills
 * the dialog's scroll view with the rule text and fits the window to it. SPLIT_PATTERN treats runs
 * of ideographic spaces or tabs, or two or more plain spaces, as separators; a single space is not
 * one.
 */
package app.luckywheel

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ScrollView

import kotlin.text.Regex
import app.util5.StringUtils2
import kotlin.math.roundToInt
import com.brinobex.voice.R

internal object DialogUtils {
    @JvmField val GIFT_HEADERS = listOf("礼物", "单件价格（金币）", "概率")
    @JvmField val SPLIT_PATTERN = Regex("[\u3000\\t]+| {2,}")

    @JvmStatic
    fun dpToPx(i: Int, context: Context): Int {
        // Rounded to the nearest pixel, e.g. density 2.75 and 32 dp gives 88.
        return (context.resources.displayMetrics.density * i.toFloat()).roundToInt()
    }

    // Sizes the dialog to its content, letting the message scroll once it exceeds the sheet height.
    @JvmStatic
    fun sizeDialogToContent(host: Activity, dialog: Dialog, s: String) {
        val window: Window = dialog.window ?: return
        val view = dialog.findViewById<ScrollView>(R.id.scroll_dialog_message)!!
        // Clearing old content stops repeated calls from stacking rule views.
        view.removeAllViews()
        view.addView(
            PrizeRulesView(
                host,
                if (StringUtils2.isBlank(s)) "规则加载失败，请关闭后再次点击「规则」。" else s
            )
        )
        view.scrollTo(0, 0)
        val view2 = view.parent as LinearLayout
        val displayMetrics: DisplayMetrics = host.resources.displayMetrics
        val width = host.window.decorView.width
        // Width is the window width minus a 32 dp margin, capped at 400 dp; before layout the
        // decor width is 0, so the screen width is used. At density 2 and 1080 px: min(1016, 800)
        // = 800.
        val min = Math.min(
            (width.takeIf { it > 0 } ?: displayMetrics.widthPixels) - dpToPx(32, host),
            dpToPx(400, host)
        )
        val height = host.window.decorView.height
        // Height cap is the smaller of the sheet-height dimension and 80% of the window height,
        // e.g. 2000 px gives 1600.
        val min2 = Math.min(
            host.resources.getDimensionPixelSize(R.dimen.voice_room_list_sheet_height),
            (((height.takeIf { it > 0 } ?: displayMetrics.heightPixels) * 0.8f).toInt())
        )
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Measuring at the exact width with unbounded height yields the content's natural height.
        view2.measure(
            View.MeasureSpec.makeMeasureSpec(min, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        if (view2.measuredHeight > min2) {
            // A zero height with weight 1 lets the scroll view fill the capped window and scroll.
            view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
            window.setLayout(min, min2)
            return
        }
        // -2 is WRAP_CONTENT, so short rules keep their natural height.
        window.setLayout(min, -2)
    }
}
