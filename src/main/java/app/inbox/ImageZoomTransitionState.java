package app.inbox;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * An image's zoom transition: while the zoomed copy shows, the source image is hidden. reveal()
 * (RoutedClickListener route 1, the copy's tap) shows the source again and takes the copy away.
 * Nothing in the tree builds one yet.
 */
public final class ImageZoomTransitionState {
    public final View source;
    public final View zoomed;

    public ImageZoomTransitionState(View source, View zoomed) {
        this.source = source;
        this.zoomed = zoomed;
    }

    public void reveal() {
        source.setVisibility(View.VISIBLE);
        ViewParent parent = zoomed.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(zoomed);
        }
    }
}
