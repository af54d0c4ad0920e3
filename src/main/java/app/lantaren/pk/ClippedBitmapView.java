/*
 * Draws a bitmap inside a fixed clip path, lined up with the root background ImageView, and
 * darkens it. On attach it finds that background in the root view and registers a pre-draw
 * listener; on detach it removes the listener and drops the background and both bitmap references.
 * onDraw scales the 440-unit-wide path to the view width. It then maps the background's window
 * position into that space, so the bitmap appears exactly where the background sits on screen.
 */
package app.lantaren.pk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.PathParser;
import com.callanex.uikit.livekit.R;

import kotlin.jvm.internal.Intrinsics;

public final class ClippedBitmapView extends View {
    public final Path clipPath;
    public Bitmap currentBitmap;
    public final Paint paint;
    public Bitmap previousBitmap;
    public final ThumbnailPreDrawListener preDrawListener;
    public ImageView rootBackground;
    public final RectF targetRect;
    /**
     * Buffers reused by getLocationInWindow, so onDraw does not allocate on every frame.
     */
    public final int[] rootLocation = new int[2];
    public final int[] viewLocation = new int[2];

    public ClippedBitmapView(Context context) {
        super(context);
        Path path = PathParser.createPathFromPathData("M0 0H440V247.039C440 256.242 432.255 263.548 423.068 263.012L220 251.16L16.9323 263.012C7.74482 263.548 0 256.242 0 247.039Z");
        this.clipPath = path;
        // Flag 3 is ANTI_ALIAS_FLAG (1) plus FILTER_BITMAP_FLAG (2), which smooths the scaled
        // bitmap.
        this.paint = new Paint(3);
        this.targetRect = new RectF();
        this.preDrawListener = new ThumbnailPreDrawListener(this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Looked up anew on each attach. If root_bg is absent, this stays null and onDraw draws
        // nothing.
        this.rootBackground = (ImageView) getRootView().findViewById(R.id.root_bg);
        getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        this.rootBackground = null;
        this.previousBitmap = null;
        this.currentBitmap = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        ImageView imageView = this.rootBackground;
        // Draws nothing until there is a background, a bitmap that is not recycled, and a non-zero
        // width. A zero width would make scale 0 and the divisions below infinite.
        if (imageView == null) {
            return;
        }
        Bitmap bitmap = this.currentBitmap;
        if (bitmap == null) {
            return;
        }
        if (bitmap.isRecycled()) {
            return;
        }
        if (getWidth() == 0) {
            return;
        }
        // The clip path is laid out in a 440-unit wide design space.
        float scale = ((float) getWidth()) / 440.0f;
        int[] rootLocation = this.rootLocation;
        imageView.getLocationInWindow(rootLocation);
        int[] viewLocation = this.viewLocation;
        getLocationInWindow(viewLocation);
        int rootX = rootLocation[0];
        int viewX = viewLocation[0];
        // Background offset from this view, in path units. For example, an 880px-wide view has a
        // scale of 2, so a background 100px to the left of the view gives left = -50.
        float left = ((float) (rootX - viewX)) / scale;
        float top = ((float) (rootLocation[1] - viewLocation[1])) / scale;
        RectF rectF = this.targetRect;
        // The bitmap is stretched over the background's full bounds, so after clipping only the
        // part lying behind this view shows.
        rectF.set(left, top, (((float) imageView.getWidth()) / scale) + left, (((float) imageView.getHeight()) / scale) + top);
        canvas.save();
        canvas.scale(scale, scale);
        canvas.clipPath(this.clipPath);
        canvas.drawBitmap(bitmap, null, rectF, this.paint);
        // Dark translucent overlay over the background.
        canvas.drawColor(-1728053248);
        // restore undoes the scale and the clip, so drawing after this view's content is
        // unaffected.
        canvas.restore();
    }
}
