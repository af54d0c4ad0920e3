/*
 * Draws a list of drawables as a crossfade controlled by progress, a 1-based float position in the
 * list. draw paints the layer at floor(progress) − 1 fully opaque. When progress has a fractional
 * part and a next layer exists, it then paints that next layer on top with an alpha proportional
 * to the fraction. Bounds and colour filters are passed to every layer, and setAlpha does nothing.
 */
package app.talent;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import kotlin.math.MathKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class CrossfadeDrawable extends Drawable {
    public final ArrayList layers;
    public float progress;

    public CrossfadeDrawable(ArrayList layers) {
        this.layers = layers;
        // Starting at 1.0 shows the first layer alone.
        this.progress = 1.0f;
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // For example, progress 2.25 gives floor 2, so layer index 1 is drawn opaque and layer
        // index 2 is drawn with alpha round(0.25 × 255) = 64.
        int floor = (int) ((float) Math.floor(this.progress));
        float f = this.progress;
        float floor2 = f - ((float) Math.floor(f));
        // progress must be at least 1 and no greater than the layer count, or this index falls
        // outside the list.
        Drawable drawable = (Drawable) this.layers.get(floor - 1);
        drawable.setAlpha(255);
        drawable.draw(canvas);
        // On the last layer there is no next layer, so any fractional part is ignored.
        if (floor2 > 0.0f && floor < this.layers.size()) {
            Drawable drawable2 = (Drawable) this.layers.get(floor);
            drawable2.setAlpha(MathKt.roundToInt(floor2 * 255));
            drawable2.draw(canvas);
        }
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
        return -3;
    }

    /**
     * Every layer gets the same bounds, so the crossfaded layers line up exactly.
     */
    @Override
    public final void onBoundsChange(Rect bounds) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        Iterator it = this.layers.iterator();
        while (it.hasNext()) {
            ((Drawable) it.next()).setBounds(bounds);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        Iterator it = this.layers.iterator();
        while (it.hasNext()) {
            ((Drawable) it.next()).setColorFilter(colorFilter);
        }
    }
}
