/*
 * Draws a loading indicator in one of two styles, fixed by the constructor. The ring style draws a
 * faint full circle with a progress arc on top, sized from the view's width and height at every
 * draw. The dot style lays out 32 dots along a rounded-rectangle border in onSizeChanged. onDraw
 * then lights the dots in a travelling wave and schedules another frame only while the view is
 * visible and the supplied function allows motion. Until onSizeChanged runs in the dot style, the
 * path is empty and every dot sits at (0,0).
 */
package app.gift;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import app.face.state.LantaRenFunction;

import app.util3.CommonUtils;

import kotlin.internal.ProgressionUtilKt;

/**
 * The constructor picks one of two modes. Mode 0 is a ring showing progress. Mode 1 is a rounded
 * rectangle of animated dots. Fields are reused: shape is a RectF or a Path, trackPaint is a Paint
 * or a LantaRenFunction, and progress is a fraction or a stroke width.
 */
public final class LoadingSpinnerView extends View {
    /**
     * Set by whichever constructor is used and never changed; onDraw and onSizeChanged branch on
     * it.
     */
    public final int mode;
    public final Paint paint;
    /**
     * Ring style: share of the circle swept by the arc, where 1.0 draws a full ring. Dot style:
     * border stroke width, which also scales the dot radius.
     */
    public float progress;
    /**
     * Dot style only: 64 floats holding 32 x,y dot centres. In the ring style this stays null.
     */
    public Cloneable points;
    public final Object shape;
    public final Object trackPaint;

    public LoadingSpinnerView(Context context, int color) {
        super(context);
        this.mode = 0;
        // Both ring paints use a 3 dp stroke, which is 9 px on a density-3 screen.
        float strokeWidth = context.getResources().getDisplayMetrics().density * 3.0f;
        // Flag 1 turns on anti-aliasing.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        this.paint = paint;
        Paint trackPaint = new Paint(1);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        // The track keeps the ring's colour at alpha 76 of 255, about 30% opacity.
        trackPaint.setColor(Color.argb(76, Color.red(color), Color.green(color), Color.blue(color)));
        this.trackPaint = trackPaint;
        this.shape = new RectF();
        this.progress = 1.0f;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                super.onDraw(canvas);
                float width = getWidth() / 2.0f;
                float height = getHeight() / 2.0f;
                // The radius is pulled in by half the stroke so the ring fits inside the view.
                // Example: a 100x80 view with a 9 px stroke gives a radius of (80-9)/2 = 35.5.
                float min = (Math.min(getWidth(), getHeight()) - this.paint.getStrokeWidth()) / 2.0f;
                ((RectF) this.shape).set(width - min, height - min, width + min, height + min);
                canvas.drawCircle(width, height, min, (Paint) this.trackPaint);
                // The arc starts at the top (-90 degrees) and sweeps counter-clockwise; progress
                // 0.25 sweeps -90 degrees and ends at the left side.
                canvas.drawArc((RectF) this.shape, -90.0f, this.progress * (-360.0f), false, this.paint);
                return;
            default:
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                Paint paint = this.paint;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(this.progress);
                paint.setColor(-5274281);
                canvas.drawPath((Path) this.shape, paint);
                paint.setStyle(Paint.Style.FILL);
                // Motion needs the view shown, its window visible (0 is View.VISIBLE) and
                // motionEnabled returning true. Otherwise the dots freeze at phase 0.
                boolean animating = isShown() && getWindowVisibility() == 0 && ((Boolean) ((LantaRenFunction) this.trackPaint).invoke()).booleanValue();
                // The phase repeats every 1600 ms of uptime; for example, 400 ms into a cycle
                // gives 0.25.
                float phase = animating ? ((float) (SystemClock.uptimeMillis() % 1600)) / 1600.0f : 0.0f;
                float[] dotPositions = (float[]) this.points;
                // With 64 floats this yields 62, the x index of the last dot.
                int last = ProgressionUtilKt.getProgressionLastElement(0, dotPositions.length - 1, 2);
                int index = 0;
                if (last >= 0) {
                    while (true) {
                        // For dot k (index 2k) the offset is k/16, so two bright crests run around
                        // the border. The +2 keeps the % operand positive, since k/16 stays below
                        // 2 and Java's % keeps a negative sign. Example at phase 0: dot 0 gets 1,
                        // dot 15 gets 1-0.0625*3 = 0.8125, and dot 4 gets 0.
                        float intensity = CommonUtils.coerceInFloat(1.0f - (phase * 2.0f + 2.0f - index * 2.0f / dotPositions.length) % 1.0f * 3.0f, 0.0f, 1.0f);
                        // Intensity 0 gives rgb(255,184,64) and intensity 1 gives
                        // rgb(255,255,249). The dot radius runs from 0.42 to 0.90 times the stroke
                        // width.
                        paint.setColor(Color.rgb(255, (int) (184.0f + (71.0f * intensity)), (int) (64.0f + (185.0f * intensity))));
                        canvas.drawCircle(dotPositions[index], dotPositions[index + 1], ((intensity * 0.48f) + 0.42f) * this.progress, paint);
                        if (index == last) {
                            break;
                        } else {
                            index += 2;
                        }
                    }
                }
                if (animating) {
                    // While animating, a frame is scheduled about every 32 ms. Once motion stops,
                    // no further frame is scheduled from here.
                    postInvalidateDelayed(32L);
                    return;
                }
                return;
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        switch (this.mode) {
            case 1:
                // The stroke is 2.2% of the shorter side but at least 1.2 px; for example, 200x120
                // gives 2.64 px and a corner radius of 14.4.
                float strokeWidth = CommonUtils.coerceAtLeastFloat(Math.min(width, height) * 0.022f, 1.2f);
                this.progress = strokeWidth;
                float cornerRadius = Math.min(width, height) * 0.12f;
                Path path = (Path) this.shape;
                path.reset();
                // The rectangle is inset by the stroke width on each side.
                path.addRoundRect(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth, cornerRadius, cornerRadius, Path.Direction.CW);
                PathMeasure pathMeasure = new PathMeasure(path, true);
                float[] position = new float[2];
                float[] dotPositions = (float[]) this.points;
                int last = ProgressionUtilKt.getProgressionLastElement(0, dotPositions.length - 1, 2);
                if (last >= 0) {
                    int index = 0;
                    while (true) {
                        // The dot at index 2k sits k/32 of the way along the closed path, which
                        // spaces the 32 dots evenly.
                        pathMeasure.getPosTan(pathMeasure.getLength() * index / dotPositions.length, position, null);
                        dotPositions[index] = position[0];
                        dotPositions[index + 1] = position[1];
                        if (index == last) {
                            return;
                        } else {
                            index += 2;
                        }
                    }
                } else {
                    return;
                }
            default:
                // The ring style needs no layout work here, because its geometry is recomputed in
                // every onDraw.
                super.onSizeChanged(width, height, oldWidth, oldHeight);
                return;
        }
    }

    public LoadingSpinnerView(Context context, LantaRenFunction motionEnabled) {
        super(context);
        Intrinsics.checkNotNullParameter(motionEnabled, "motionEnabled");
        this.mode = 1;
        this.trackPaint = motionEnabled;
        this.paint = new Paint(1);
        this.shape = new Path();
        this.points = new float[64];
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip this view.
        setImportantForAccessibility(2);
    }
}
