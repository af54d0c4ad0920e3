/*
 * Draws a bitmap stretched to any bounds in nine-patch style, without nine-patch metadata. The
 * source is cut at a quarter and three quarters of its width and height. In the destination, the
 * corners keep a size set by scale, while the edges and centre stretch to fill. Alpha and colour
 * filter are applied to the one shared Paint.
 */
package app.inbox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class NinePatchBitmapDrawable extends Drawable {
    public final Bitmap bitmap;
    public final Paint paint;
    /**
     * Size multiplier for the corners: they are drawn 32 * scale wide and 16 * scale tall.
     */
    public final float scale;

    public NinePatchBitmapDrawable(float f, Bitmap bitmap) {
        super();
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;
        this.scale = f;
        // Flag value 3 combines anti-aliasing and bitmap filtering, which smooths the stretched
        // pieces.
        this.paint = new Paint(3);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();
        float f = this.scale;
        // Corner sizes are capped at a third of the bounds so the middle column and row never get
        // a negative size. Example: scale 2, bitmap 80x40 and bounds 300x100 give corners 64 wide
        // and 32 tall (100/3 = 33, so the cap does not apply). The source cuts are x 0, 20, 60, 80
        // and y 0, 10, 30, 40, so the 20x10 source corner is drawn at 64x32.
        int min = Math.min((int) (32 * f), getBounds().width() / 3);
        int min2 = Math.min((int) (f * 16), getBounds().height() / 3);
        int[] iArr = {0, width / 4, (width * 3) / 4, width};
        int[] iArr2 = {0, height / 4, (height * 3) / 4, height};
        float[] fArr = {getBounds().left, getBounds().left + min, getBounds().right - min, getBounds().right};
        float[] fArr2 = {getBounds().top, getBounds().top + min2, getBounds().bottom - min2, getBounds().bottom};
        // Draw the bitmap as a 3x3 grid: corners keep a fixed size, edges and centre stretch.
        for (int i2 = 0; i2 < 3; i2++) {
            for (int i = 0; i < 3; i++) {
                canvas.drawBitmap(this.bitmap, new Rect(iArr[i], iArr2[i2], iArr[i + 1], iArr2[i2 + 1]), new RectF(fArr[i], fArr2[i2], fArr[i + 1], fArr2[i2 + 1]), this.paint);
            }
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the bitmap can contain transparent pixels.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        // invalidateSelf schedules a redraw with the new alpha.
        this.paint.setAlpha(i);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
