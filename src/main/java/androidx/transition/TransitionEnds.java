package androidx.transition;

/**
 * A transition's end from outside its package, for app code that ends it as the transition's own
 * animator listener does when an animator finishes (app.gift.video.AnimatorListenerHandler kind
 * 0): Transition.end() is protected.
 */
public final class TransitionEnds {
    private TransitionEnds() {
    }

    public static void end(Transition transition) {
        transition.end();
    }
}
