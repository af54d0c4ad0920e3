package app.anim;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Kind 0 creates the listener proxy for the view; any other kind clears the view.
 */
public final class ViewLambda extends Lambda implements Function0 {
    public final int kind;
    public final AnimPlayerView view;

    public ViewLambda(AnimPlayerView view, int kind) {
        super(0);
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Each call builds a new proxy.
            case 0:
                return new PlayerListenerProxy(view);
            default:
                // This removes every child, including the texture view; the callers shown post it
                // to the main thread.
                view.removeAllViews();
                return Unit.INSTANCE;
        }
    }
}
