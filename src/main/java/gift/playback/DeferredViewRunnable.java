/*
 * Runnable bound to one GiftEffectView. The view's constructor posts kind 0 to the parent, which
 * defers the first start attempt.
 */
package gift.playback;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredViewRunnable implements Runnable {
    public final int kind;
    public final GiftEffectView target;

    public DeferredViewRunnable(GiftEffectView giftEffectView, int kind) {
        this.kind = kind;
        this.target = giftEffectView;
    }

    @Override
    public final void run() {
        // Kind 0 starts playback. Any other kind reports COMPLETED to onFinish only while cancelled is still
        // false.
        switch (this.kind) {
            case 0:
                GiftEffectView giftEffectView = this.target;
                Intrinsics.checkNotNullParameter(giftEffectView, "this$0");
                // startPlayback does nothing if the view is cancelled, if the parent still has
                // zero width or height, or if playback already started.
                giftEffectView.startPlayback();
                return;
            default:
                GiftEffectView otherView = this.target;
                Intrinsics.checkNotNullParameter(otherView, "this$0");
                if (!otherView.cancelled.get()) {
                    otherView.onFinish.invoke(PlaybackResult.COMPLETED);
                    return;
                }
                return;
        }
    }
}
