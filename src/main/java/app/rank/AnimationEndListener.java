package app.rank;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final PagerScroller host;
    public final int tabIndex;

    public AnimationEndListener(PagerScroller pagerScroller, int i) {
        this.host = pagerScroller;
        this.tabIndex = i;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "completed");
        PagerScroller pagerScroller = this.host;
        // End events from an animator that has since been replaced are ignored. Only the current
        // animator clears the field and calls pager.setCurrentItem with tabIndex.
        if (pagerScroller.animator != animator) {
            return;
        }
        pagerScroller.animator = null;
        pagerScroller.pager.setCurrentItem(this.tabIndex, false);
    }
}
