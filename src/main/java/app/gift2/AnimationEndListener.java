/*
 * Animator listener with two modes. In mode 0 it commits the end of a tier carousel slide, unless
 * that slide was cancelled. In mode 1 it resets an AnimationHolder's view and starts it animating
 * back to 0.
 */
package app.gift2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import animation.AnimationHolder;

/** Mode 0 finishes a carousel slide of a {@link NobleTierPanel}; mode 1 resets an {@link AnimationHolder}. */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object target;
    public final int value;
    /**
     * Mutable flag. In mode 0 it starts false and is set by onAnimationCancel. In mode 1 it comes
     * from the constructor and is passed on to animateTo.
     */
    public boolean cancelled;

    public AnimationEndListener(AnimationHolder holder, boolean cancelled, int value) {
        this.mode = 1;
        this.target = holder;
        this.cancelled = cancelled;
        this.value = value;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.mode) {
            case 0:
                // Android calls onAnimationEnd after a cancel as well, so this flag stops a
                // cancelled slide from committing its position.
                this.cancelled = true;
                return;
            default:
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                if (!this.cancelled) {
                    NobleTierPanel panel = (NobleTierPanel) this.target;
                    panel.sliding = false;
                    panel.slideAnimator = null;
                    // The target index is stored before the carousel is laid out again and the
                    // buttons refreshed, so both use the new position.
                    panel.position = this.value;
                    panel.layoutCarousel();
                    panel.updateButtons();
                }
                return;
            default: {
                AnimationHolder holder = (AnimationHolder) this.target;
                // Translation is set to zero before animateTo(0) runs.
                holder.view.setTranslationX(0.0F);
                holder.animateTo(0.0F, this.cancelled, this.value);
                return;
            }
        }
    }

    public AnimationEndListener(NobleTierPanel panel, int value) {
        this.mode = 0;
        this.target = panel;
        this.value = value;
    }
}
