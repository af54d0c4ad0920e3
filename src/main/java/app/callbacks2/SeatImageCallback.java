/*
 * Listens for the end of a seat emoji animation. If the play is still current, it removes the
 * user's entry from SeatNotifier.pending and resets the owner's emoji state.
 */
package app.callbacks2;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;
import app.util5.StringUtils2;

/**
 * 座位表情动画的回调：仍是当前这次播放时，移除该用户的待处理记录并重置表情状态。
 */
public final class SeatImageCallback extends AnimationCallback {
    public final AuctionUi owner;
    public final SeatEmojiPlay seat;
    public final String userId;

    public SeatImageCallback(final AuctionUi owner, SeatEmojiPlay paramSeatEmojiPlay, String paramString) {
        this.owner = owner;
        this.seat = paramSeatEmojiPlay;
        this.userId = paramString;
    }

    @Override
    public void onAnimationEnd(@Nullable Drawable d) {
        // A play that is no longer current does nothing at all, so an older animation ending
        // cannot clear a newer one.
        if (owner.currentSeq != seat.playToken) return;
        SeatNotifier notifier = SeatNotifier.INSTANCE;
        if (!StringUtils2.isBlank(userId)) {
            boolean removed;
            // The removal holds the SeatNotifier.INSTANCE lock; notifyChanged runs after the lock
            // is released and only when an entry was actually removed.
            synchronized (notifier) {
                removed = SeatNotifier.pending.remove(userId) != null;
            }
            if (removed) {
                SeatNotifier.notifyChanged();
            }
        }
        // The reset also runs when userId is blank.
        owner.resetEmojiState();
    }
}
