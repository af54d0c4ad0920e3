/*
 * Draws a rounded rectangle filled with a two-color linear gradient, plus an optional solid
 * border. onBoundsChange builds the gradient shader and the inset rectangle, and draw only reads
 * them, so until bounds are set the fill has no gradient and an empty rectangle. Both passes reuse
 * one Paint, which is why draw saves and restores the shader and alpha around the border.
 */
package app.lantaren.ui2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class GradientBorderDrawable extends Drawable {

    public final int startColor;
    public final int endColor;
    public final float angle;
    public final float cornerRadius;
    public final float strokeWidth;
    public final int strokeColor;
    public final Paint paint;
    public final RectF bounds;

    public GradientBorderDrawable(int startColor, int endColor, float angle, float cornerRadius, float strokeWidth, int strokeColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.angle = angle;
        this.cornerRadius = cornerRadius;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        // 1 is Paint.ANTI_ALIAS_FLAG, which keeps the rounded corners smooth.
        this.paint = new Paint(1);
        this.bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Paint paint = this.paint;
        // Reset on every draw because the border pass leaves the style at STROKE.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, paint);
        if (this.strokeWidth > 0.0f) {
            // Draw the border in a solid color, then restore the gradient shader.
            Shader shader = paint.getShader();
            // setColor below overwrites the paint's alpha with the stroke color's alpha, so the
            // value from setAlpha is saved and restored; the border is drawn at the stroke color's
            // own alpha.
            int alpha = paint.getAlpha();
            paint.setShader(null);
            paint.setColor(this.strokeColor);
            paint.setStrokeWidth(this.strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, paint);
            paint.setShader(shader);
            paint.setAlpha(alpha);
        }
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the corners stay transparent.
        return -3;
    }

    @Override
    public void onBoundsChange(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "bounds");
        double degrees = this.angle;
        float sin = (float) Math.sin(Math.toRadians(degrees));
        // The cosine is negated because screen y grows downward: angle 0 runs from startColor at
        // the bottom to the top, and 90 runs from left to right.
        float cos = -((float) Math.cos(Math.toRadians(degrees)));
        // Gradient line through the center along the angle, long enough to span the bounds.
        float length = Math.abs(rect.width() * sin) + Math.abs(rect.height() * cos);
        float two = 2;
        float halfLength = length / two;
        float centerX = rect.exactCenterX();
        float centerY = rect.exactCenterY();
        Paint paint = this.paint;
        float dx = halfLength * sin;
        float dy = halfLength * cos;
        paint.setShader(new LinearGradient(centerX - dx, centerY - dy, centerX + dx, centerY + dy, this.startColor, this.endColor, Shader.TileMode.CLAMP));
        RectF rectF = this.bounds;
        rectF.set(rect);
        // Keep the stroke inside the bounds.
        float inset = this.strokeWidth / two;
        // For example, a stroke of 4 insets each side by 2, because the stroke is centered on the
        // rectangle edge.
        rectF.inset(inset, inset);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
