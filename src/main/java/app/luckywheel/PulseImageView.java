/*
 * Image view that draws its picture with an entrance fade-and-rise, a looping vertical bob and an
 * oval ground shadow, or a spinning arc while the image has not loaded. Timing comes from two
 * uptime fields, startAt and loadedAt, which start at Long.MAX_VALUE to mean not set and are
 * assigned from outside. The motion function is asked on every frame whether to animate. While it
 * returns true, the view requests its next frame as long as it is shown in a visible window.
 */
package app.luckywheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.widget.ImageView;

import app.face.state.LantaRenFunction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class PulseImageView extends ImageView {
    public final int phaseIndex;
    public final boolean fastPulse;
    public final boolean fadeIn;
    public final LantaRenFunction motion;
    public final Paint paint;
    public long loadedAt;
    public long startAt;

    @Override
    public final void onDraw(Canvas canvas) {
        double sin;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        long uptimeMillis = SystemClock.uptimeMillis();
        // With no start time set, nothing is drawn at all, not even the image.
        if (this.startAt == Long.MAX_VALUE) {
            return;
        }
        boolean booleanValue = ((Boolean) this.motion.invoke()).booleanValue();
        // When animating with startAt still in the future, the else branch waits until then. With
        // motion off, the image draws at once.
        if (!booleanValue || uptimeMillis >= this.startAt) {
            float min = Math.min(getWidth(), getHeight());
            float width = 0.5f * ((float) getWidth());
            float height = 0.48f * ((float) getHeight());
            long loaded = this.loadedAt;
            Paint paint = this.paint;
            // While animating, loadedAt at Long.MAX_VALUE means the image is not ready, so the
            // spinner branch runs instead.
            if (loaded != Long.MAX_VALUE || !booleanValue) {
                // Time counts from the later of load and start and is never negative.
                long coerceAtLeast = RangesKt.coerceAtLeast(uptimeMillis - Math.max(loaded, this.startAt), 0L);
                // fade falls from 1 to 0 over 330 ms only when animating with fadeIn; otherwise it
                // is 0 at once. For example, 165 ms gives fade 0.5 and appear 0.75, an ease-out
                // curve.
                float fade = 1.0f - ((booleanValue && this.fadeIn) ? RangesKt.coerceIn(((float) coerceAtLeast) / 330.0f, 0.0f, 1.0f) : 1.0f);
                float appear = 1.0f - (fade * fade);
                float wave = 0.0f;
                if (booleanValue) {
                    double elapsed = (double) coerceAtLeast;
                    if (this.fastPulse) {
                        // One sine cycle every 2500 ms, or 2900 ms for the slow variant.
                        // phaseIndex shifts each view by 0.19 of a cycle so neighbouring views bob
                        // out of step.
                        sin = Math.sin(((((double) this.phaseIndex) * 0.19d) + (elapsed / 2500.0d)) * 6.283185307179586d);
                    } else {
                        sin = Math.sin(((((double) this.phaseIndex) * 0.19d) + (elapsed / 2900.0d)) * 6.283185307179586d);
                    }
                    wave = (float) sin * appear;
                }
                // Offset is measured against the smaller side. The image starts 13% lower and
                // rises as appear grows, and a positive wave lifts it by up to 5% (4.3% slow).
                float lift = (((1.0f - appear) * 0.13f) - ((this.fastPulse ? 0.05f : 0.043f) * wave)) * min;
                float scale = (0.13f * appear) + 0.79f;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(1292633874);
                // Shadow alpha reaches 52 and drops by a quarter at the top of the bob, while the
                // shadow's radius also shrinks.
                paint.setAlpha((int) ((1.0f - (0.25f * wave)) * (appear * 52.0f)));
                float shadowRadius = (0.23f - (0.025f * wave)) * min;
                canvas.drawOval(width - shadowRadius, 0.92f * ((float) getHeight()), width + shadowRadius, ((float) getHeight()) * 0.96f, paint);
                // Only the image is transformed. restoreToCount also pops the optional alpha
                // layer.
                int save = canvas.save();
                canvas.translate(0.0f, lift);
                canvas.scale(scale, scale, width, height);
                if (appear < 1.0f) {
                    canvas.saveLayerAlpha(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), (int) (appear * 255.0f));
                }
                super.onDraw(canvas);
                canvas.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(RangesKt.coerceAtLeast(0.026f * min, 1.0f));
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(-1456753);
                float radius = 0.2f * min;
                // A 95-degree arc turns once per second, since 1000 ms × 0.36 = 360 degrees.
                canvas.drawArc(width - radius, height - radius, width + radius, height + radius, ((float) (uptimeMillis % 1000)) * 0.36f, 95.0f, false, paint);
            }
            // Window visibility 0 is VISIBLE. When the view is hidden or motion is off, no further
            // frames are requested.
            if (booleanValue && isShown() && getWindowVisibility() == 0) {
                postInvalidateOnAnimation();
            }
        } else {
            postInvalidateDelayed(this.startAt - uptimeMillis);
        }
    }

    public PulseImageView(Context context, int phaseIndex, boolean fastPulse, boolean fadeIn, LantaRenFunction motion) {
        super(context);
        Intrinsics.checkNotNullParameter(motion, "motion");
        this.phaseIndex = phaseIndex;
        this.fastPulse = fastPulse;
        this.fadeIn = fadeIn;
        this.motion = motion;
        this.paint = new Paint(1);
        this.loadedAt = Long.MAX_VALUE;
        this.startAt = Long.MAX_VALUE;
    }
}
