package app.charge

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/*
 * The Kotlin forms of OverlayCard's builders, as the overlay cards call them: the defaults are
 * those that the card's mask-taking statics (createText, createBorderBackground) apply.
 */

/** A text in design pixels; grey-blue and regular weight unless given. */
fun OverlayCard.text(value: String, size: Int, color: Int = -6542108, bold: Boolean = false): TextView =
    createTextView(value, size, color, bold)

fun OverlayCard.image(res: Int): ImageView = createImage(res)

/** A rounded background, solid unless an end colour is given, with no stroke unless given. */
fun OverlayCard.rounded(color: Int, endColor: Int = color, radius: Int, strokeColor: Int = 0): GradientDrawable =
    OverlayCard.createCardBackground(color, endColor, radius, strokeColor)

/** A top-to-bottom gradient with a one-pixel stroke. */
fun OverlayCard.gradient(topColor: Int, bottomColor: Int, radius: Int, strokeColor: Int): GradientDrawable =
    OverlayCard.createCardBackground(topColor, bottomColor, radius, strokeColor)

/** Places [view] in the card at (x, y) with the given size, in design units. */
fun OverlayCard.addView(view: View, x: Int, y: Int, width: Int, height: Int) = addPositionedView(view, x, y, width, height)

/** A reward tile with its label under it, added to [parent]. */
fun OverlayCard.gift(
    left: Int, top: Int, width: Int, label: String, badge: String, imageUrl: String?, fallbackRes: Int,
    active: Boolean, parent: FrameLayout, claimed: Boolean,
): FrameLayout = createRewardItem(left, top, width, label, badge, imageUrl, fallbackRes, active, parent, claimed)
