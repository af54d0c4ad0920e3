package banner

import android.widget.ImageView
import android.widget.TextView

/**
 * A banner slot's views while its activity loads: [image] shows the placeholder colour, [label]
 * the loading text, and [loaded] says whether the real banner has replaced them
 * (BranchingInvoker kind 6 resets all three).
 */
class LoadingBannerHolder(
    val image: ImageView,
    val label: TextView,
) {
    var loaded: Boolean = false
}
