package app.callbacks2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.target.CustomTarget;
import app.transition.Transition;
import face.verify.handler.AnimatedDrawable;

import java.util.ArrayList;

/**
 * Shows a loaded seat emoji animation, but only while the play it was requested for is still
 * current.
 */
public final class SeatImageTarget extends CustomTarget {
    public final AuctionUi owner;
    public final SeatEmojiPlay seat;
    public final String userId;

    public SeatImageTarget(final AuctionUi owner, SeatEmojiPlay paramSeatEmojiPlay, String paramString) {
        this.owner = owner;
        this.seat = paramSeatEmojiPlay;
        this.userId = paramString;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable d) {

    }

    @Override
    public void onResourceReady(@NonNull Object obj, @Nullable Transition transition) {
        AnimatedDrawable drawable = (AnimatedDrawable) obj;
        // Results from an outdated play are dropped without being shown.
        if (owner.currentSeq != seat.playToken) {
            return;
        }
        // Play a single loop.
        drawable.loopCount = 1;
        owner.ivSeatEmoji.setImageDrawable(drawable);
        owner.ivSeatEmoji.setVisibility(View.VISIBLE);
        SeatImageCallback cb = new SeatImageCallback(owner, seat, userId);
        // The callback list may not exist yet. The callback is registered before start() so the
        // end of the animation is not missed.
        if (drawable.animationCallbacks == null) {
            drawable.animationCallbacks = new ArrayList();
        }
        drawable.animationCallbacks.add(cb);
        drawable.start();
    }

}
