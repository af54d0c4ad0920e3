package animation;

import android.view.View;

/**
 * A view that slides sideways: app.gift2.AnimationEndListener (mode 1) puts it back at offset 0
 * when a slide ends and hands the end's flag and value on to {@link #animateTo}. Nothing in the
 * tree builds one yet.
 */
public class AnimationHolder {
    public final View view;

    public AnimationHolder(View view) {
        this.view = view;
    }

    /**
     * Moves the view's horizontal offset to {@code target}: at once when {@code immediate} is set
     * (a cancelled slide) or the duration is not positive, else animated over {@code durationMs}.
     */
    public void animateTo(float target, boolean immediate, int durationMs) {
        view.animate().cancel();
        if (immediate || durationMs <= 0) {
            view.setTranslationX(target);
        } else {
            view.animate().translationX(target).setDuration(durationMs).start();
        }
    }
}
