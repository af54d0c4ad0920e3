/*
 * Scroll view that is never measured taller than maxHeight pixels, however much room its parent
 * offers.
 */
package app.luckywheel;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;

public final class MaxHeightScrollView extends ScrollView {
    public final int maxHeight;

    public MaxHeightScrollView(Activity activity, int maxHeight) {
        super(activity);
        this.maxHeight = maxHeight;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize;
        // Mode 0 is UNSPECIFIED, meaning the parent sets no limit, so maxHeight is used directly.
        // Otherwise the smaller value wins: an offer of 800 with maxHeight 500 gives 500.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == 0) {
            heightSize = this.maxHeight;
        } else {
            heightSize = Math.min(View.MeasureSpec.getSize(heightMeasureSpec), this.maxHeight);
        }
        // Integer.MIN_VALUE is the AT_MOST mode, so content may be shorter than the cap. The floor
        // of 1 keeps the spec above zero.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Math.max(1, heightSize), Integer.MIN_VALUE));
    }
}
