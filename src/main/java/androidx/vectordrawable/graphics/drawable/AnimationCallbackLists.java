package androidx.vectordrawable.graphics.drawable;

import java.util.ArrayList;

/**
 * A copy of an AnimatedVectorDrawableCompat's registered animation callbacks, for app code that
 * dispatches its animator's start and end as the drawable's own listener does
 * (app.gift.video.AnimatorListenerHandler kind 2); the list is package-private. A copy, so a
 * callback may unregister itself during the dispatch; empty when none is registered.
 */
public final class AnimationCallbackLists {
    private AnimationCallbackLists() {
    }

    public static ArrayList<Animatable2Compat.AnimationCallback> copyOf(AnimatedVectorDrawableCompat drawable) {
        ArrayList<Animatable2Compat.AnimationCallback> callbacks = drawable.mAnimationCallbacks;
        return callbacks != null ? new ArrayList<>(callbacks) : new ArrayList<>();
    }
}
