/*
 * Draws an android.graphics.Movie as a Drawable. The current frame is scaled to fit the bounds,
 * keeping its aspect ratio, and centered. Frame timing runs on the main looper: FrameTicker sets
 * the movie time from startTime and reposts itself while running is true. AttachListener stops
 * that loop and starts it again as the view leaves and rejoins the window. Only when a view is
 * given does the constructor start the loop and register that listener.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import kotlin.ranges.RangesKt;

public final class GifDrawable extends Drawable {
    public final Movie movie;
    public final FrameTicker ticker;
    public final Handler handler;
    public boolean running;
    public long startTime;
    public ImageView view;

    public GifDrawable(final Movie movie, final ImageView view) {
        super();
        this.movie = movie;
        this.handler = new Handler(Looper.getMainLooper());
        this.ticker = new FrameTicker(this);
        // The first bounds match the movie's own size; a later setBounds call replaces them.
        this.setBounds(0, 0, movie.width(), movie.height());
        if (view != null) {
            final View view2 = view;
            this.view = (ImageView)view2;
            this.startTime = SystemClock.uptimeMillis();
            this.running = true;
            this.handler.post((Runnable)this.ticker);
            view2.addOnAttachStateChangeListener((View.OnAttachStateChangeListener)new AttachListener(this, (ImageView)view2));
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = this.getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        final int width = this.movie.width();
        // Divisors are clamped to at least 1 so a zero-size movie cannot cause a divide by zero.
        // The smaller ratio wins, e.g. 200x100 bounds on a 100x100 movie give scale 1, with an
        // offset of 50 on x and 0 on y.
        final float n = bounds.width() / (float) (width < 1 ? 1 : width);
        final int height = this.movie.height();
        final float n2 = bounds.height() / (float) (height >= 1 ? height : 1);
        final float coerceAtMost = RangesKt.coerceAtMost(n, n2);
        final float n3 = this.movie.width() * coerceAtMost;
        final float n4 = this.movie.height() * coerceAtMost;
        final float n5 = (bounds.width() - n3) / 2.0f;
        final float n6 = (bounds.height() - n4) / 2.0f;
        canvas.save();
        canvas.translate(n5, n6);
        canvas.scale(coerceAtMost, coerceAtMost);
        this.movie.draw(canvas, 0.0f, 0.0f);
        canvas.restore();
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.movie.height();
    }
}
