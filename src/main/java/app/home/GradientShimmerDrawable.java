/*
 * Paints a rounded card filled with a diagonal gradient between two colors, overlaid by two tilted
 * highlight stripes. All drawing happens in a fixed 201 by 114 design space scaled to the bounds.
 * One Paint serves both passes by swapping its shader.
 */
package app.home;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GradientShimmerDrawable extends Drawable {

    /**
     * Anti-aliased (flag 1); its shader is replaced for each pass and cleared at the end of draw.
     */
    public final Paint paint;
    public final int startColor;
    public final int endColor;

    public GradientShimmerDrawable(int i, int i2) {
        this.startColor = i;
        this.endColor = i2;
        this.paint = new Paint(1);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the clipped corners leave transparent pixels.
        return -3;
    }

    @Override
    public void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int iSave = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        // Each axis scales separately, so bounds of 402 by 228 give a factor of 2 on both, while
        // other aspect ratios stretch the design.
        canvas.scale(getBounds().width() / 201.0f, getBounds().height() / 114.0f);
        RectF rectF = new RectF(0.0f, 0.0f, 201.0f, 114.0f);
        Path path = new Path();
        path.addRoundRect(rectF, 16.0f, 16.0f, Path.Direction.CW);
        // Clipping to the rounded rectangle keeps the stripes, which extend past the top, inside
        // the card's corners.
        canvas.clipPath(path);
        this.paint.setShader(
                new LinearGradient(0.0f, 0.0f, 201.0f, 114.0f, this.startColor, this.endColor,
                        Shader.TileMode.CLAMP));
        canvas.drawRect(rectF, this.paint);
        // A vertical gradient over 186 units, about the length of the tallest stripe, between two
        // fixed packed colors.
        this.paint.setShader(
                new LinearGradient(0.0f, 0.0f, 0.0f, 186.0f, 872415231, 16777215,
                        Shader.TileMode.CLAMP));
        // Each entry is x, y, width, height of a tilted highlight stripe.
        for (float[] fArr :
                CollectionsKt.listOf(new float[][]{new float[]{60.0f, -21.0f, 28.285f, 186.614f}, new float[]{124.0f, -13.0f, 59.0f, 135.0f}})) {
            float f = fArr[0];
            float f2 = fArr[1];
            float f3 = fArr[2];
            float f4 = fArr[3];
            int iSave2 = canvas.save();
            // Moving the origin to the stripe's centre makes the rotation turn it in place; for
            // the first stripe that centre is (60 + 14.14, -21 + 93.31) = (74.14, 72.31).
            canvas.translate(f + (f3 / 2), f2 + (f4 / 2));
            canvas.rotate(16.8f);
            // The rectangle is centred on the new origin, spanning half its width and height each
            // way.
            canvas.drawRect((-f3) / 2, (-f4) / 2, f3 / 2, f4 / 2, this.paint);
            canvas.restoreToCount(iSave2);
        }
        // Clearing the shader keeps a stripe gradient from staying on the paint between draws.
        this.paint.setShader(null);
        canvas.restoreToCount(iSave);
    }
}
