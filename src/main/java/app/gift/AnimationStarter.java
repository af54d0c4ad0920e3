/*
 * Runnable that runs one of a few gift-cell animations on a GiftItemViewHolder, chosen by the type
 * given at construction. Types 0 and 1 both call animatePulse(1.0f), and any other type calls
 * resetCombo. It holds the view holder, so it can be posted now and run later.
 */
package app.gift;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationStarter implements Runnable {
    public final int type;
    public final GiftItemViewHolder owner;

    public AnimationStarter(GiftItemViewHolder giftItemViewHolder, int i) {
        this.type = i;
        this.owner = giftItemViewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        GiftItemViewHolder giftItemViewHolder = this.owner;
        switch (i) {
            case 0:
                // Throws if the held view holder is null, before any animation starts.
                Intrinsics.checkNotNullParameter(giftItemViewHolder, "this$0");
                giftItemViewHolder.animatePulse(1.0f);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(giftItemViewHolder, "this$0");
                giftItemViewHolder.animatePulse(1.0f);
                return;
            default:
                Intrinsics.checkNotNullParameter(giftItemViewHolder, "this$0");
                giftItemViewHolder.resetCombo();
                return;
        }
    }
}
