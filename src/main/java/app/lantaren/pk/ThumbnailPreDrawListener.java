/*
 * Before each draw, checks whether the bitmap behind the view's rootBackground image has changed.
 * If it has, the listener stores a small downscaled copy in currentBitmap and invalidates the
 * view. previousBitmap remembers the source instance, so scaling runs only when the source
 * changes.
 */
package app.lantaren.pk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class ThumbnailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ClippedBitmapView view;

    public ThumbnailPreDrawListener(ClippedBitmapView clippedBitmapView) {
        this.view = clippedBitmapView;
    }

    @Override
    public final boolean onPreDraw() {
        ClippedBitmapView clippedBitmapView = this.view;
        Intrinsics.checkNotNullParameter(clippedBitmapView, "this$0");
        ImageView imageView = clippedBitmapView.rootBackground;
        Drawable drawable = imageView != null ? imageView.getDrawable() : null;
        BitmapDrawable bitmapDrawable = drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
        Bitmap bitmap = bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
        // Compared by identity. previousBitmap takes the new source even when it turns out to be
        // recycled, so that bitmap is not examined again on later frames.
        if (clippedBitmapView.previousBitmap != bitmap) {
            clippedBitmapView.previousBitmap = bitmap;
            if (bitmap != null) {
                // A recycled or missing source leaves currentBitmap null.
                if (bitmap.isRecycled()) {
                    bitmap = null;
                }
                Bitmap bitmap2 = bitmap;
                if (bitmap2 != null) {
                    // Downscale to at most 48px wide, keeping the aspect ratio
                    int iMin = Math.min(48, bitmap2.getWidth());
                    // Example: 200x100 becomes 48x24, and 30x90 keeps its width of 30 and height
                    // of 90. For 1000x5 the height would round to 0, so max lifts it to 1.
                    bitmap2 = Bitmap.createScaledBitmap(bitmap2, iMin, Math.max(1, MathKt.roundToInt((float) bitmap2.getHeight() * iMin / bitmap2.getWidth())), true);
                }
                bitmap = bitmap2;
            }
            clippedBitmapView.currentBitmap = bitmap;
            clippedBitmapView.invalidate();
        }
        // Always returns true, so the pending draw goes ahead.
        return true;
    }
}
