/*
 * Runnable that calls f() on the given view. Every kind runs the same steps, only in a different
 * order: a non-null check of the view, then f(). Each run calls f() once, so posting the same
 * instance twice calls it twice.
 */
package app.welbevio;

import kotlin.jvm.internal.Intrinsics;

import com.callanex.uikit.livekit.lantaren.interaction.lanritor.InteractionManagerView;

public final class InteractionRunnable implements Runnable {
    public final InteractionManagerView view;
    public final int kind;

    public InteractionRunnable(InteractionManagerView interactionManagerView, int i) {
        this.kind = i;
        this.view = interactionManagerView;
    }

    @Override
    public final void run() {
        InteractionManagerView interactionManagerView = this.view;
        switch (kind) {
            case 0:
                int i = InteractionManagerView.u;
                // A null view fails here, before f() is reached.
                Intrinsics.checkNotNullParameter(interactionManagerView, "this$0");
                interactionManagerView.f();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(interactionManagerView, "this$0");
                int i2 = InteractionManagerView.u;
                interactionManagerView.f();
                break;
            case 2:
                Intrinsics.checkNotNullParameter(interactionManagerView, "this$0");
                int i3 = InteractionManagerView.u;
                interactionManagerView.f();
                break;
            default:
                Intrinsics.checkNotNullParameter(interactionManagerView, "this$0");
                int i4 = InteractionManagerView.u;
                interactionManagerView.f();
                break;
        }
    }
}
