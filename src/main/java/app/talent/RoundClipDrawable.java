package app.talent;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps content, clipping it to a rounded rect when radius > 0 and optionally drawing a light tint
 * behind it.
 */
public final class RoundClipDrawable extends Drawable {
    public final boolean tinted;
    public final Path clipPath;
    public final Drawable content;
    public int alpha = 255;
    public final float radius;

    public RoundClipDrawable(Drawable content, float radius, boolean tinted) {
        this.content = content;
        this.radius = radius;
        this.tinted = tinted;
        this.clipPath = new Path();
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // restoreToCount undoes the clip, so it never leaks to later drawing.
        int save = canvas.save();
        if (this.radius > 0.0f) {
            canvas.clipPath(this.clipPath);
        }
        if (this.tinted) {
            // Tint alpha follows the drawable alpha, up to 13 of 255. At alpha 128 it is 128 * 13
            // / 255 = 6 by integer division.
            int tintColor = 0x78b3ff | ((this.alpha * 13 / 255) << 24);
            canvas.drawColor(tintColor);
        }
        this.content.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public final int getMinimumHeight() {
        return 0;
    }

    @Override
    public final int getMinimumWidth() {
        return 0;
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        this.content.setBounds(bounds);
        // The path is rebuilt on every bounds change, and stays empty when radius is 0.
        this.clipPath.reset();
        if (this.radius > 0.0f) {
            RectF rect = new RectF(bounds);
            this.clipPath.addRoundRect(rect, this.radius, this.radius, Path.Direction.CW);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        this.content.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.content.setColorFilter(colorFilter);
    }
}
