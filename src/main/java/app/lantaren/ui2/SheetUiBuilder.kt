package app.lantaren.ui2

import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The room menu builds its code-made sheets through UiFactory under these shorter names.
 */
typealias SheetUiBuilder = UiFactory

/** A dimmed full-screen overlay; a tap on it runs [onDismiss]. */
fun UiFactory.overlay(onDismiss: () -> Any?): FrameLayout = createOverlay(onDismiss)

fun UiFactory.column(): LinearLayout = createColumn()

/** A solid background with the factory's default 12-unit corners. */
fun UiFactory.roundedBackground(color: Int, radius: Int = 12): GradientDrawable = createDrawable(color, radius, null)

/** White regular text unless a colour or bold is given. */
fun UiFactory.text(value: String, size: Int, color: Int = -1, bold: Boolean = false): TextView =
    createText(value, size, color, bold)

fun UiFactory.dp(value: Int): Int = toPx(value)

/** [outlined] gives the outlined style, otherwise the filled gradient button. */
fun UiFactory.button(label: String, outlined: Boolean): TextView = createButton(label, outlined)

/**
 * Shows a room sheet's content over the activity. With [adjustForKeyboard] the window resizes for
 * the soft keyboard, so the sheet's input fields stay above it; [sheet] names the panel inside the
 * content that holds them.
 */
fun app.room.BaseAuctionPresenter.showDialog(content: android.view.View, adjustForKeyboard: Boolean = false, sheet: android.view.View? = null) {
    showSheet(content)
    if (adjustForKeyboard || sheet != null) {
        popupWindow?.softInputMode = android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }
}

/** White regular text unless a colour or bold is given, as createTextDefault$default gives it. */
fun UiFactory.createTextDefault(value: String, textSize: Int, color: Int = -1, bold: Boolean = false): TextView =
    createText(value, textSize, color, bold)

/** A solid background with 12-unit corners unless a radius is given, as createDefaultDrawable$default gives it. */
fun UiFactory.createDefaultDrawable(color: Int, radius: Int = 12): GradientDrawable = createDrawable(color, radius, null)

/** createText with the defaults its Kotlin callers leave out: white, regular. */
fun UiFactory.createText(value: String, textSize: Int, color: Int = -1, bold: Boolean = false): TextView =
    createText(value, textSize, color, bold)
