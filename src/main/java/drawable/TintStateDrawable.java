/*
 * Tints one drawable while its view is selected. The same drawable is registered for both the
 * selected state and the default state. On each state change, a SRC_ATOP color filter with
 * tintColor is applied when the selected state is present and cleared otherwise.
 */
package drawable;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class TintStateDrawable extends StateListDrawable {

    public final int tintColor;

    public TintStateDrawable(Drawable drawable, int tintColor) {
        this.tintColor = tintColor;
        // Order matters: StateListDrawable uses the first matching entry, and an empty state set
        // matches any state, so the selected entry must come first.
        addState(new int[]{android.R.attr.state_selected}, drawable);
        addState(new int[]{}, drawable);
    }

    @Override
    public final boolean isStateful() {
        // Returning true makes the view forward state changes to this drawable.
        return true;
    }

    @Override
    public final boolean onStateChange(int[] stateSet) {
        boolean selected = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_selected) {
                selected = true;
                break;
            }
        }
        if (selected) {
            setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
        // Lets StateListDrawable pick the matching child as well, and reports whether the
        // appearance changed.
        return super.onStateChange(stateSet);
    }
}
