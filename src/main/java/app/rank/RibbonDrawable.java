/*
 * Draws a ribbon-shaped banner that fills its bounds: a rectangle whose bottom edge curves down to
 * a point at the horizontal center. It is filled with a diagonal gradient that ends in the given
 * color and outlined with a 1-pixel stroke.
 */
package app.rank;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import kotlin.jvm.internal.Intrinsics;

public final class RibbonDrawable extends Drawable {
    public final int endColor;
    public final Paint paint = new Paint(1);

    public RibbonDrawable(int i) {
        this.endColor = i;
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        RectF rectF = new RectF(getBounds());
        // The curved tail takes 16% of the height. For bounds 100 tall, the straight sides end at
        // 84, the curve control points sit at 89.6, and the tip reaches 100 at centerX.
        float height = rectF.height() * 0.16f;
        Path path = new Path();
        path.moveTo(rectF.left, rectF.top);
        path.lineTo(rectF.right, rectF.top);
        path.lineTo(rectF.right, rectF.bottom - height);
        path.quadTo(rectF.right, rectF.bottom - (0.65f * height), rectF.centerX(), rectF.bottom);
        path.quadTo(rectF.left, rectF.bottom - (0.65f * height), rectF.left, rectF.bottom - height);
        path.close();
        Paint paint2 = this.paint;
        paint2.setShader(new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, -14610362, this.endColor, Shader.TileMode.CLAMP));
        paint2.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint2);
        // The shader is cleared and the style switched so the outline uses the plain color. The
        // shader and FILL style are set again at the start of every draw.
        paint2.setShader((Shader) null);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(1.0f);
        paint2.setColor(-3437825);
        canvas.drawPath(path, paint2);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the shape does not cover its whole bounds.
        return -3;
    }

    @Override
    public final void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // The color filter is set on the shared paint, so it affects both the fill and the
        // outline.
        this.paint.setColorFilter(colorFilter);
    }
}
