/*
 * Clips an image view's drawing to a circle: onSizeChanged rebuilds one shared circular path
 * whenever the view is resized, and onDraw applies that path as a canvas clip around the normal
 * image drawing.
 */
package app.lantaren.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class CircleImageView extends ImageView {
    public final Path clipPath;

    public CircleImageView(Context context) {
        super(context);
        this.clipPath = new Path();
    }

    @Override // android.widget.ImageView, android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Path path = this.clipPath;
        // Saving here and restoring to this count afterwards keeps the circular clip from
        // affecting anything drawn on the canvas after this view.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.clipPath.reset();
        // The radius is half the shorter side, centred in the view; a 200x120 view gets a circle
        // of radius 60 centred at (100, 60).
        this.clipPath.addCircle(i / 2.0f, i2 / 2.0f, Math.min(i, i2) / 2.0f, Path.Direction.CW);
    }
}
