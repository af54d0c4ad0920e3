package gift.playback;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function1;

/**
 * Hands a rank effect animator's progress (0 to 1) to the leg's step, until the effect has
 * finished.
 */
public final class AnimatorProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final RankStatusController owner;
    public final Function1 onUpdate;

    public AnimatorProgressListener(RankStatusController owner, Function1 onUpdate) {
        this.owner = owner;
        this.onUpdate = onUpdate;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!owner.finished) {
            onUpdate.invoke(animation.getAnimatedValue());
        }
    }
}
