package app.ui.touch;

import android.view.View;

/**
 * A view whose gestures are read by a GestureDetector over app.live.gift.MultiViewGestureListener
 * kind 3: a long press on it goes to its long-click listener; flings are not consumed.
 */
public final class TouchHost {
    public final View view;
    public View.OnLongClickListener longClickListener;

    public TouchHost(View view) {
        this.view = view;
    }
}
