package app.ui.anim;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view the floating animations run in: AnimationState keeps it as the context of the
 * animations whose TintedBitmapView targets RemoveOnEndListener adds to and removes from a
 * container. Nothing in the tree builds it yet.
 */
public class AnimationHost extends FrameLayout {
    public AnimationHost(Context context) {
        super(context);
    }
}
