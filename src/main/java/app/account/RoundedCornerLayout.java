/*
 * FrameLayout that clips its whole drawing, background and children included, to a rectangle with
 * rounded corners.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.FrameLayout;

public final class RoundedCornerLayout extends FrameLayout {
    public final float radius;

    public RoundedCornerLayout(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int save = canvas.save();
        Path path = new Path();
        float width = (float) getWidth();
        float height = (float) getHeight();
        // radius acts as a multiplier of 16, truncated to whole pixels: radius 2.727 gives 43.6,
        // so 43 px corners.
        float cornerRadius = (float) ((int) (16.0f * this.radius));
        path.addRoundRect(0.0f, 0.0f, width, height, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.draw(canvas);
        // Restoring to the saved count removes the clip, so drawing after this view is not cut.
        canvas.restoreToCount(save);
    }
}
