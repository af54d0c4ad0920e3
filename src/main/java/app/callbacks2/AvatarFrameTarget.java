/*
 * Receives the Glide result for one AvatarFrameHolder load and writes it into the holder's "inner"
 * image only when the result is current. Each callback compares the requestId captured at creation
 * with the holder's live value, so results from cancelled or superseded loads are dropped.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callanex.uikit.livekit.R;

public final class AvatarFrameTarget extends CustomTarget {
    /**
     * The holder's requestId at the time this target was created.
     */
    public final int requestId;
    public final AvatarFrameHolder holder;

    public AvatarFrameTarget(final int requestId, AvatarFrameHolder holder) {
        // 头像图片按 320x320 加载。
        super(320, 320);
        this.requestId = requestId;
        this.holder = holder;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable d) {
        int i = this.holder.requestId;
        int i2 = this.requestId;
        // A stale clear is ignored so it cannot wipe an image placed by a newer load.
        if (i2 == i) {
            holder.resetBitmap();
        }

    }

    @Override
    public void onLoadFailed(@Nullable Drawable d) {
        int i = this.holder.requestId;
        int i2 = this.requestId;

        if (i2 == i) {
            holder.resetBitmap();
        }
    }

    @Override
    public void onResourceReady(@NonNull Object obj, @Nullable Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        int i2 = this.holder.requestId;
        int requestId2 = this.requestId;
        if (requestId2 == i2) {
            AvatarFrameHolder holder = this.holder;
            // The view must still carry this holder in its tag; AvatarFrames.clearFrame removes
            // the tag when the frame is unbound or replaced.
            if (holder.view.getTag(R.id.livekit_avatar_frame_image) == holder) {
                holder.drawable.images.put("inner", bitmap);
                holder.view.invalidate();
            }
        }
    }
}
