/*
 * Glide bitmap target for the gift-mode RankStatusController. A ready bitmap is shown in the
 * controller's image view, marked as loaded, and lets the flight start. A failed load finishes the
 * controller with ERROR, and a cleared load empties the image view.
 */
package gift.playback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class RankImageTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final RankStatusController controller;

    public RankImageTarget(RankStatusController controller, int size, int longSide) {
        super(size, longSide);
        this.controller = controller;
    }

    @Override
    public final void onResourceReady(Object drawable, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) drawable;
        RankStatusController controller = this.controller;
        // A bitmap that arrives after the controller finished is dropped, so a torn-down view is
        // not filled.
        if (!controller.finished) {
            ((ImageView) controller.imageView).setImageBitmap(bitmap);
            controller.imageLoaded = true;
            controller.tryStartAnimation();
        }
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        PlaybackResult result = PlaybackResult.ERROR;
        controller.finish(result);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        ((ImageView) controller.imageView).setImageDrawable(null);
    }
}
