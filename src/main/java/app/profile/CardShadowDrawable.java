/*
 * Paints a white card with a soft drop shadow drawn by the paint's shadow layer, in one of two
 * shapes chosen at construction. With all corners round, draw fills a 16dp rounded rectangle and
 * getOutline reports the same shape. With bottomRoundOnly set, draw traces a path whose top edge
 * dips toward the middle and whose bottom corners are round, and the outline is left empty.
 * setAlpha and setColorFilter change the one shared paint and ask for a redraw.
 */
package app.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class CardShadowDrawable extends Drawable {
    public final boolean bottomRoundOnly;
    public final float density;
    public final Paint paint;

    public CardShadowDrawable(Context context, boolean z) {
        this.bottomRoundOnly = z;
        // Density converts the dp sizes used below to pixels; 16dp becomes 32px at density 2.
        float f = context.getResources().getDisplayMetrics().density;
        this.density = f;
        Paint paint2 = new Paint(1);
        paint2.setColor(-1);
        // Flag 1 turns on antialiasing and color -1 is opaque white; the shadow blurs by 4dp and
        // sits 4dp straight below the shape with no sideways shift.
        paint2.setShadowLayer(4.0f * f, 0.0f, f * 4.0f, 228170137);
        this.paint = paint2;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Path path;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        boolean z = this.bottomRoundOnly;
        Paint paint2 = this.paint;
        float f = this.density;
        if (z) {
            RectF rectF = new RectF(getBounds());
            // Corner radius is capped at half the smaller side so the two bottom arcs cannot
            // overlap; bounds of 300x100 at density 2 give min(32, 150, 50) = 32px.
            float min = Math.min(16.0f * f, Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f));
            // Depth of the top dip, capped at half the height: 12px at density 2 unless the card
            // is under 24px tall.
            float min2 = Math.min(6.0f * f, rectF.height() / 2.0f);
            Path path2 = new Path();
            path2.moveTo(rectF.left, rectF.top);
            // Two cubic curves run from the top-left corner down to the centre at top + dip and
            // back up to the top-right corner, giving a smooth concave top edge.
            path2.cubicTo(rectF.left, rectF.top, rectF.left, rectF.top + min2, rectF.centerX(), rectF.top + min2);
            float f2 = rectF.right;
            float f3 = rectF.top;
            path2.cubicTo(f2, f3 + min2, f2, f3, f2, f3);
            path2.lineTo(rectF.right, rectF.bottom - min);
            // The bottom-right arc sweeps 0 to 90 degrees and the bottom-left arc 90 to 180, each
            // inside a square of side twice the radius.
            path2.arcTo(rectF.right - (2.0f * min), rectF.bottom - (2.0f * min), rectF.right, rectF.bottom, 0.0f, 90.0f, false);
            path2.lineTo(rectF.left + min, rectF.bottom);
            path2.arcTo(rectF.left, rectF.bottom - (2.0f * min), rectF.left + (2.0f * min), rectF.bottom, 90.0f, 90.0f, false);
            path2.close();
            path = path2;
        } else {
            canvas.drawRoundRect(new RectF(getBounds()), 16.0f * f, 16.0f * f, paint2);
            return;
        }
        canvas.drawPath(path, paint2);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, as the shadow and rounded corners leave partly
        // transparent pixels.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        Intrinsics.checkNotNullParameter(outline, "outline");
        if (this.bottomRoundOnly) {
            // An empty outline gives the view no outline-based elevation shadow, so for this shape
            // only the painted shadow layer shows.
            outline.setEmpty();
        } else {
            outline.setRoundRect(getBounds(), 16.0f * this.density);
        }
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
}
