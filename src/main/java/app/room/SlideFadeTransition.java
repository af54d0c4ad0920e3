/*
 * A Fade that also slides the target view in from, or out toward, the edge it is pinned to. The
 * constructor sets fade direction, duration and easing. onAppear and onDisappear take the animator
 * Fade builds and pass it to buildSlideAnimator, which adds a translation animator and plays both
 * together.
 */
package app.room;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.Fade;
import android.transition.TransitionValues;
import android.util.Property;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import kotlin.jvm.internal.Intrinsics;

public final class SlideFadeTransition extends Fade {
    public final View target;

    public SlideFadeTransition(View view, boolean isEnter) {
        // Fade mode 1 is Fade.IN and 2 is Fade.OUT. Entering takes 250 ms with a decelerating
        // curve, and leaving takes 180 ms with an accelerating one.
        super(isEnter ? 1 : 2);
        this.target = view;
        setDuration(isEnter ? 250L : 180L);
        setInterpolator(isEnter ? new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f) : new PathInterpolator(0.4f, 0.0f, 0.8f, 1.0f));
    }

    public final Animator buildSlideAnimator(Animator baseAnimator, boolean isEnter) {
        View view = this.target;
        if (view == null) {
            // With no target there is nothing to slide, so the fade alone, or an empty AnimatorSet
            // if there is none, is returned.
            return baseAnimator == null ? new AnimatorSet() : baseAnimator;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        FrameLayout.LayoutParams layoutParams2 = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
        // Views outside a FrameLayout are treated as centered, since 17 is Gravity.CENTER.
        int gravity = layoutParams2 != null ? layoutParams2.gravity : 17;
        // Masking with 7 keeps the horizontal gravity.
        int gravity2 = Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection()) & 7;
        Property property = (gravity2 == 5 || gravity2 == 3) ? View.TRANSLATION_X : View.TRANSLATION_Y;
        // Left (3) slides along x by minus the width, and right (5) by plus the width. Anything
        // else slides along y by the smaller of the height and 48 dp; for example, a 200 px tall
        // view at density 3 moves min(200, 144) = 144 px.
        float distance = gravity2 != 3 ? gravity2 != 5 ? Math.min(view.getHeight(), view.getResources().getDisplayMetrics().density * 48.0f) : view.getWidth() : -view.getWidth();
        // 112 is the vertical gravity mask, and 48 within it is Gravity.TOP.
        int gravity3 = gravity & 112;
        // Views pinned to the top slide in from above
        if (gravity2 != 3 && gravity2 != 5 && gravity3 == 48) {
            // Flipping the sign makes top-pinned views come from above, while bottom or centered
            // views use a downward offset.
            distance = -distance;
        }
        if (isEnter) {
            // Entering views are first placed at the offset so the animator runs from there to 0;
            // leaving views animate from where they are out to the offset.
            property.set(view, Float.valueOf(distance));
        }
        Animator propertyAnimator = ObjectAnimator.ofFloat(view, property, isEnter ? 0.0f : distance);
        if (baseAnimator == null) {
            Intrinsics.checkNotNull(propertyAnimator);
            return propertyAnimator;
        }
        AnimatorSet combined = new AnimatorSet();
        combined.playTogether(propertyAnimator, baseAnimator);
        return combined;
    }

    @Override
    public final Animator onAppear(ViewGroup root, View view, TransitionValues startValues, TransitionValues endValues) {
        Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(view, "view");
        Animator baseAnimator = super.onAppear(root, view, startValues, endValues);
        return buildSlideAnimator(baseAnimator, true);
    }

    @Override
    public final Animator onDisappear(ViewGroup root, View view, TransitionValues startValues, TransitionValues endValues) {
        Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(view, "view");
        Animator baseAnimator = super.onDisappear(root, view, startValues, endValues);
        return buildSlideAnimator(baseAnimator, false);
    }
}
