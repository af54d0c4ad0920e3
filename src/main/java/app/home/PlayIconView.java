/*
 * Draws a round play button: a filled disc in a fixed color with a right-pointing chevron stroked
 * in the given color, laid out in a 20 by 20 design space scaled to the view's size.
 */
package app.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PlayIconView extends View {
    public final int color;

    public final Paint paint;

    public PlayIconView(Context context, int color) {
        super(context);
        this.color = color;
        // Anti-aliased; style and color are set again on every draw, so state left by the previous
        // frame does not matter.
        this.paint = new Paint(1);
    }

    @Override  //  android.view.View
    public final void onDraw(Canvas canvas) {
        Paint.Cap stroke_cap;
        Paint.Join stroke_join;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int iSave = canvas.save();
        // A 40 by 40 view scales by 2 on each axis; a non-square view stretches the disc into an
        // ellipse.
        canvas.scale(getWidth() / 20.0f, getHeight() / 20.0f);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(-855638017);
        canvas.drawCircle(10.0f, 10.0f, 10.0f, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.color);
        this.paint.setStrokeWidth(1.6f);
        Paint paint = this.paint;
        stroke_cap = Paint.Cap.ROUND;
        paint.setStrokeCap(stroke_cap);
        Paint paint2 = this.paint;
        stroke_join = Paint.Join.ROUND;
        paint2.setStrokeJoin(stroke_join);
        Path path = new Path();
        // The chevron runs from (8, 5.5) to its tip at (12.5, 10) and back to (8, 14.5), centred
        // vertically on the disc.
        path.moveTo(8.0f, 5.5f);
        path.lineTo(12.5f, 10.0f);
        path.lineTo(8.0f, 14.5f);
        canvas.drawPath(path, this.paint);
        canvas.restoreToCount(iSave);
    }
}
