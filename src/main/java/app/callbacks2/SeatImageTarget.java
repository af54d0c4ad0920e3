/*
 * Receives a seat emoji GIF from Glide and plays it once in owner.ivSeatEmoji, provided the play
 * it was requested for is still current. It then hands off to a SeatImageCallback, which finishes
 * the play when the animation ends.
 */
package app.callbacks2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.ArrayList;

public final class SeatImageTarget extends CustomTarget {
    public final AuctionUi owner;
    public final SeatEmojiPlay seat;
    public final String userId;

    public SeatImageTarget(final AuctionUi owner, SeatEmojiPlay paramSeatEmojiPlay, String paramString) {
        this.owner = owner;
        this.seat = paramSeatEmojiPlay;
        this.userId = paramString;
    }

    /**
     * Left empty, so clearing the request does not touch ivSeatEmoji.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable d) {

    }

    @Override
    public void onResourceReady(@NonNull Object obj, @Nullable Transition transition) {
        // The request must yield a GifDrawable; any other resource type fails here with
        // ClassCastException.
        GifDrawable drawable = (GifDrawable) obj;
        // A result arriving after owner.currentSeq has moved on is dropped without being shown.
        if (owner.currentSeq != seat.playToken) {
            return;
        }
        // A loop count of 1 plays the GIF once, so the animation actually ends and the callback
        // fires.
        drawable.setLoopCount(1);
        owner.ivSeatEmoji.setImageDrawable(drawable);
        owner.ivSeatEmoji.setVisibility(View.VISIBLE);
        SeatImageCallback cb = new SeatImageCallback(owner, seat, userId);
        // The callback is registered before start() so the end of the animation is not missed.
        drawable.registerAnimationCallback(cb);
        drawable.start();
    }

}
