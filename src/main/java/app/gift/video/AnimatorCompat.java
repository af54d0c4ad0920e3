/*
 * Static wrappers over Animator: total duration works for any animator, while setting the play
 * time casts to AnimatorSet and so needs one.
 */
package app.gift.video;

import android.animation.Animator;
import android.animation.AnimatorSet;

public abstract class AnimatorCompat {
    public static long getTotalDuration(Animator animator) {
        return animator.getTotalDuration();
    }

    public static void setCurrentPlayTime(Animator animator, long currentPlayTime) {
        ((AnimatorSet) animator).setCurrentPlayTime(currentPlayTime);
    }
}
