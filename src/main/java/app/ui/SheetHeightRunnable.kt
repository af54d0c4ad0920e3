/*
 * Sizes a bottom sheet to fit its content, up to maxHeight, once the content has a width. Each run
 * measures the content at its natural height and caps the result at maxHeight. If the content is
 * taller than the cap, it makes the inner scroll view take the remaining space so the content
 * scrolls. It then sets the sheet's peek height to the capped height and sets its state. All three
 * mode branches run the same steps, so mode does not change the outcome.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetHeightRunnable(
    private val content: View,
    private val scrollView: View,
    private val maxHeight: Int,
    private val behavior: BottomSheetBehavior<*>,
    private val mode: Int,
) : Runnable {
    /**
     * Runs after a layout pass, when the content's width is known.
     */
    override fun run() {
        val host = content
        when (mode) {
            0 -> {
                val view = scrollView
                val sheet = behavior
                val width = host.width
                // Before layout the width is 0, and measuring at an exact width of 0 would give a
                // useless height. The runnable just returns and does not post itself again.
                if (width <= 0) return

                // The cast needs the scroll view's parent to be a LinearLayout. Resetting it to
                // wrap_content with no weight lets the measure below see the full height of the
                // content.
                val scrollLayout = view.layoutParams as LinearLayout.LayoutParams
                scrollLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT
                scrollLayout.weight = 0f
                view.layoutParams = scrollLayout
                host.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // An exact width and an unspecified height give the content's natural height, with
                // no limit from the parent.
                host.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                )
                // For example, a measured height of 1500 with maxHeight 1000 gives 1000, and 600
                // gives 600.
                val targetHeight = if (host.measuredHeight > maxHeight) maxHeight else host.measuredHeight
                host.layoutParams.height = targetHeight
                // Assigning the same params object back makes the view take up the changed height.
                host.layoutParams = host.layoutParams
                // measuredHeight still comes from the measure above, so this check matches the cap
                // decision. A height of 0 with weight 1 makes the scroll view fill whatever the
                // capped host leaves, so it scrolls.
                if (host.measuredHeight > maxHeight) {
                    val scrollableLayout = view.layoutParams as LinearLayout.LayoutParams
                    scrollableLayout.height = 0
                    scrollableLayout.weight = 1f
                    view.layoutParams = scrollableLayout
                }
                host.requestLayout()
                // The peek height equals the capped height, so the sheet's resting height fits the
                // content.
                sheet.setPeekHeight(targetHeight)
                sheet.setState(3)
            }
            // Same steps as mode 0.
            1 -> {
                val view = scrollView
                val sheet = behavior
                val width = host.width
                if (width <= 0) return

                val scrollLayout = view.layoutParams as LinearLayout.LayoutParams
                scrollLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT
                scrollLayout.weight = 0f
                view.layoutParams = scrollLayout
                host.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                host.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                )
                val targetHeight = if (host.measuredHeight > maxHeight) maxHeight else host.measuredHeight
                host.layoutParams.height = targetHeight
                host.layoutParams = host.layoutParams
                if (host.measuredHeight > maxHeight) {
                    val scrollableLayout = view.layoutParams as LinearLayout.LayoutParams
                    scrollableLayout.height = 0
                    scrollableLayout.weight = 1f
                    view.layoutParams = scrollableLayout
                }
                host.requestLayout()
                sheet.setPeekHeight(targetHeight)
                sheet.setState(3)
            }
            else -> {
                val view = scrollView
                val sheet = behavior
                val width = host.width
                if (width <= 0) return

                val scrollLayout = view.layoutParams as LinearLayout.LayoutParams
                scrollLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT
                scrollLayout.weight = 0f
                view.layoutParams = scrollLayout
                host.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                host.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                )
                val targetHeight = if (host.measuredHeight > maxHeight) maxHeight else host.measuredHeight
                host.layoutParams.height = targetHeight
                host.layoutParams = host.layoutParams
                if (host.measuredHeight > maxHeight) {
                    val scrollableLayout = view.layoutParams as LinearLayout.LayoutParams
                    scrollableLayout.height = 0
                    scrollableLayout.weight = 1f
                    view.layoutParams = scrollableLayout
                }
                host.requestLayout()
                sheet.setPeekHeight(targetHeight)
                sheet.setState(3)
            }
        }
    }
}
