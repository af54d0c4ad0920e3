// Stand-in for the SVGA animation player (a renderer, not rebuilt here: it draws nothing).
// SVGAImageView: the view a movie plays in. It shows the movie's empty drawable, and a started
// movie ends at the next turn of the main thread, attached or not, so that whoever waits for it (a
// gift queue) moves on. b, d(), f() and g() are the names the app's compiled callers use for
// isAnimating, clear(), startAnimation() and stopAnimation().
package com.opensource.svgaplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    /** What the view shows once a movie stops: its last frame, its first, or nothing. */
    public enum FillMode {
        Backward,
        Forward,
        Clear
    }

    public static int o;
    public boolean b;
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private SVGACallback callback;
    private FillMode fillMode = FillMode.Forward;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return b;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, new SVGADynamicEntity());
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        if (videoItem == null) {
            setImageDrawable(null);
            return;
        }
        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem != null ? dynamicItem : new SVGADynamicEntity());
        drawable.setScaleType(getScaleType());
        setImageDrawable(drawable);
    }

    public void startAnimation() {
        b = true;
        mainHandler.post(this::finish);
    }

    public void f() {
        startAnimation();
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void stopAnimation(boolean clear) {
        b = false;
        if (clear || fillMode == FillMode.Clear) {
            clear();
        }
    }

    public void g(boolean clear) {
        stopAnimation(clear);
    }

    /** One step of the view's frame animator: nothing is drawn here, so the view is only redrawn. */
    public static void c(SVGAImageView view, ValueAnimator animation) {
        view.invalidate();
    }

    public void clear() {
        setImageDrawable(null);
    }

    public void d() {
        clear();
    }

    private void finish() {
        if (!b) {
            return;
        }
        b = false;
        if (clearsAfterStop) {
            clear();
        }
        SVGACallback listener = callback;
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        b = false;
        if (clearsAfterDetached) {
            clear();
        }
    }
}
