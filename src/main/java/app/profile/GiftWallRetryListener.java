/*
 * Click listener tied to a GiftWallView. GiftWallView attaches kind 0 to its state text and kind 1
 * to its more text. Both kinds call the owner's retry function, which is read at click time, so
 * the latest value passed to setRetry is the one that runs.
 */
package app.profile;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class GiftWallRetryListener implements View.OnClickListener {
    public final int kind;
    public final GiftWallView owner;

    public GiftWallRetryListener(GiftWallView obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                GiftWallView wallView = owner;
                Intrinsics.checkNotNullParameter(wallView, "this$0");
                wallView.retry.invoke();
                return;
            default:
                GiftWallView wallView2 = owner;
                Intrinsics.checkNotNullParameter(wallView2, "this$0");
                wallView2.retry.invoke();
                return;
        }
    }
}
