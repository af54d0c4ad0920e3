/*
 * Stateful radio-style indicator drawable. In the checked state it draws a mutated check icon as a
 * square centered in its bounds, with a side length equal to radius. Otherwise it draws a gray
 * stroked ring. Alpha and color filter are forwarded to both the ring paint and the icon so both
 * states look the same when dimmed or tinted.
 */
package app.login;


import com.brinobex.voice.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import kotlin.math.MathKt;


public final class RadioCheckDrawable extends Drawable {
    public final Drawable checkedIcon;
    public final float radius;
    public final Paint ringPaint;

    public RadioCheckDrawable(Context context, float radius) {
        this.radius = radius;
        Drawable icon = context.getDrawable(R.drawable.login_agree_checked);
        // A missing check icon fails at construction instead of at the first draw.
        if (icon == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        Drawable mutate = icon.mutate();
        this.checkedIcon = mutate;
        Paint paint = new Paint(1);
        paint.setColor(-5395027);
        paint.setStyle(Paint.Style.STROKE);
        this.ringPaint = paint;
    }

    @Override
    public boolean onStateChange(int[] state) {
        // Any state change invalidates and reports a change, because the checked flag decides
        // which shape is painted.
        invalidateSelf();
        return true;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        boolean found = false;
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        int[] state = getState();
        // look for android.R.attr.state_checked
        int i = 0;
        while (true) {
            if (i >= state.length) {
                i = -1;
                break;
            } else if (16842912 == state[i]) {
                break;
            } else {
                i++;
            }
        }
        if (i >= 0) {
            found = true;
        }
        boolean checked = found;
        if (checked) {
            float f = 2;
            // Half-side of the icon square. For example, radius 40 centered at (50, 50) gives
            // bounds 30..70, a 40 px icon.
            float f2 = this.radius / f;
            int roundToInt = MathKt.roundToInt(cx - f2);
            int roundToInt2 = MathKt.roundToInt(cy - f2);
            int roundToInt3 = MathKt.roundToInt(cx + f2);
            int roundToInt4 = MathKt.roundToInt(f2 + cy);
            Drawable drawable = this.checkedIcon;
            drawable.setBounds(roundToInt, roundToInt2, roundToInt3, roundToInt4);
            drawable.draw(canvas);
            return;
        }
        // The stroke scales with radius. For example, radius 40 gives a 2 px stroke on a ring of
        // radius 17, which is smaller than the checked icon.
        this.ringPaint.setStrokeWidth(this.radius / 20.0f);
        canvas.drawCircle(cx, cy, this.radius * 0.425f, this.ringPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.ringPaint.setAlpha(alpha);
        this.checkedIcon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.ringPaint.setColorFilter(colorFilter);
        this.checkedIcon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the ring leaves the rest of the bounds
        // transparent.
        return -3;
    }
}
