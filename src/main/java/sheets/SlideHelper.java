package sheets;

import android.view.View;

/**
 * A sliding panel: its view and how far it is slid (app.gift.video.AnimatorListenerHandler's
 * default kind puts it back to rest once its animator ends: no translation, offset 0).
 */
public class SlideHelper {
    public final View view;
    public float slideOffset;

    public SlideHelper(View view) {
        this.view = view;
    }

    public void setSlideOffset(float offset) {
        this.slideOffset = offset;
    }
}
