/*
 * Defers a call to EvaPlayer.play with a stored player and file container, so playback can be
 * queued on a handler or executor and started when this Runnable runs.
 */
package app.gift.effect;

import app.callbacks.DynamicHolder;

import kotlin.jvm.internal.Intrinsics;

public final class EvaRenderRunnable implements Runnable {
    public final int kind;
    public final EvaPlayer owner;
    public final DynamicHolder container;

    public EvaRenderRunnable(EvaPlayer owner, DynamicHolder container, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.container = container;
    }

    @Override
    public final void run() {
        // Both branches do the same thing, so any kind value starts playback the same way.
        switch (kind) {
            case 0: {
                EvaPlayer player = owner;
                // A null owner or container throws here, before play is reached.
                Intrinsics.checkNotNullParameter(player, "this$0");
                DynamicHolder holder = container;
                Intrinsics.checkNotNullParameter(holder, "$evaFileContainer");
                player.play(holder);
                return;
            }
            default: {
                EvaPlayer player = owner;
                Intrinsics.checkNotNullParameter(player, "this$0");
                DynamicHolder holder = container;
                Intrinsics.checkNotNullParameter(holder, "$evaFileContainer");
                player.play(holder);
                return;
            }
        }
    }
}
