package androidx.appcompat.widget;

/**
 * The end of an ActionBarOverlayLayout's action bar top animation from outside its package
 * (app.gift.video.AnimatorListenerHandler kind 6, end and cancel), as the layout's own listener
 * does it: the running animator and the fling flag are package-private.
 */
public final class ActionBarOverlays {
    private ActionBarOverlays() {
    }

    public static void topAnimationDone(ActionBarOverlayLayout layout) {
        layout.mCurrentActionBarTopAnimator = null;
        layout.mAnimatingForFling = false;
    }
}
