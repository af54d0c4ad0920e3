package gift.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The end of an AnimatedBadge's float (app.ui.support.TaskRunnable kind 17). Kind 0 hides the
 * badge and puts it back in place, opaque, for its next show.
 */
public final class BadgeAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatedBadge badge;
    public final int kind;

    public BadgeAnimatorListener(AnimatedBadge badge, int kind) {
        this.badge = badge;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 0) {
            badge.setVisibility(View.GONE);
            badge.setTranslationY(0f);
            badge.setAlpha(1f);
        }
    }
}
