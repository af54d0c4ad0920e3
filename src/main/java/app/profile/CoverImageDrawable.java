/*
 * Fills its bounds with a bitmap resource, scaled like a center-crop against a target height
 * rather than the bounds' height. The constructors resolve a resource id and a height in dp.
 * onBoundsChange then builds the shader matrix from the bitmap size, the bounds width and the
 * target height, and draw fills the bounds with a paint carrying that shader.
 */
package app.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.brinobex.voice.R;

import kotlin.jvm.internal.Intrinsics;

public final class CoverImageDrawable extends Drawable {
    public final Bitmap bitmap;
    public final Paint paint;
    public final BitmapShader shader;
    public final float targetHeight;

    /** The Mine background at its default height. */
    public CoverImageDrawable(Context context) {
        this(context, 0.0f, 4);
    }

    // bit 4 of the mask selects the default height
    public CoverImageDrawable(Context context, float f, int i) {
        // Only the 4 bit of i is tested: i = 4 uses 880dp and ignores f, while i = 0 uses f.
        this(context, R.drawable.mine_background, (i & 4) != 0 ? 880.0f : f);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.drawRect(getBounds(), this.paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // Reported as PixelFormat.OPAQUE.
        return -1;
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "bounds");
        super.onBoundsChange(rect);
        float width = ((float) rect.width()) / ((float) this.bitmap.getWidth());
        float height = (float) this.bitmap.getHeight();
        float f = this.targetHeight;
        // The scale is the larger of the width ratio and the target-height ratio, so the image
        // spans the full width and at least the target height.
        float max = Math.max(width, f / height);
        Matrix matrix = new Matrix();
        matrix.setScale(max, max);
        // Centres the scaled bitmap horizontally in the bounds and vertically within the target
        // height measured from the top. Example: a 1080x1920 bitmap, bounds 1080 wide and a target
        // of 2640px give scale max(1, 1.375) = 1.375, an x offset of (1080 − 1485) / 2 = −202.5
        // and a y offset of 0.
        matrix.postTranslate(rect.left + ((((float) rect.width()) - (((float) this.bitmap.getWidth()) * max)) / 2.0f), rect.top + ((f - (((float) this.bitmap.getHeight()) * max)) / 2.0f));
        this.shader.setLocalMatrix(matrix);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        this.paint.setAlpha(i);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public CoverImageDrawable(Context context, int i, float f) {
        Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), i);
        this.bitmap = decoded;
        // CLAMP repeats the edge columns sideways; MIRROR reflects the image downward when the
        // bounds are taller than the scaled bitmap.
        BitmapShader bitmapShader = new BitmapShader(decoded, Shader.TileMode.CLAMP, Shader.TileMode.MIRROR);
        this.shader = bitmapShader;
        // Flag 3 turns on antialiasing and bitmap filtering for smoother scaling.
        Paint paint = new Paint(3);
        paint.setShader(bitmapShader);
        this.paint = paint;
        // The target height is given in dp and stored in pixels.
        this.targetHeight = f * context.getResources().getDisplayMetrics().density;
    }
}
