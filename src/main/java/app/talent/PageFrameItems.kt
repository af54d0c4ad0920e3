package app.talent

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/*
 * The page frame's builders as its Kotlin pages call them, with their default arguments: a title
 * is weight 500 and white unless given, a column item fills the width and wraps its height with no
 * top margin or weight unless given.
 */

fun ScrollablePageFrame.createTitle(text: String, size: Float, weight: Int = 500, textColor: Int = -1): TextView =
    ScrollablePageFrame.createTitle(this, text, size, weight, textColor, 0)

/** Adds [view] to the page's column [top] units below the item before it. */
fun ScrollablePageFrame.addCard(view: View, top: Float) = ScrollablePageFrame.addCard(this, view, top)

fun ScrollablePageFrame.addColumnItem(
    container: LinearLayout,
    view: View,
    width: Int = -1,
    height: Int = -2,
    marginTop: Float = 0f,
    weight: Float = 0f,
) = ScrollablePageFrame.addColumnItem(this, container, view, width, height, marginTop, weight, 0)
