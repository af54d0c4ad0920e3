/*
 * Geometry scales with the view size and the stroke width passed in; checked is a plain field, so
 * a change appears only after the view is invalidated.
 */
package app.game.room;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// 勾选圆：未选中为空心圆，选中为实心圆加对钩
public final class CheckCircleView extends View {
    /**
     * Pixel unit for strokes: the outline uses 1.3 times it and the tick 1.7 times.
     */
    public final float strokeSize;
    public final Paint paint;
    public boolean checked;

    public CheckCircleView(Context context, float px) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.strokeSize = px;
        // Flag 1 is ANTI_ALIAS_FLAG; this one Paint is reconfigured on every draw.
        this.paint = new Paint(1);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // r is 42.5% of the shorter side: a 100 by 80 view gives center (50, 40) and r 34, and the
        // tick then runs through (33, 40), (46.6, 51.9) and (67, 29.8).
        float r = Math.min(getWidth(), getHeight()) * 0.425f;
        Paint p = this.paint;
        p.setColor(this.checked ? -6201091 : -1);
        p.setStyle(this.checked ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(1.3f * this.strokeSize);
        canvas.drawCircle(cx, cy, r, p);
        if (this.checked) {
            p.setColor(-14606022);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(1.7f * this.strokeSize);
            Path path = new Path();
            path.moveTo(cx - 0.5f * r, cy);
            path.lineTo(cx - 0.1f * r, (0.35f * r) + cy);
            path.lineTo(cx + (0.5f * r), cy - (0.3f * r));
            canvas.drawPath(path, p);
        }
    }
}
