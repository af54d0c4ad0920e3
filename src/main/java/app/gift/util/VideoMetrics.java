package app.gift.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.anim.ScaleType;

/**
 * The size of the video an animation view plays and how it is scaled into the view; gives the
 * texture view's layout for it.
 */
public final class VideoMetrics {
    public int width;
    public int height;
    public ScaleType scaleType = ScaleType.FIT_XY;

    /**
     * FIT_XY fills the parent; FIT_CENTER fits the whole video inside, CENTER_CROP covers the
     * parent, both keeping the video's aspect ratio and centred. Without a video or parent size
     * the view fills the parent.
     */
    public FrameLayout.LayoutParams computeLayoutParams(View view) {
        View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        int parentWidth = parent == null ? 0 : parent.getWidth();
        int parentHeight = parent == null ? 0 : parent.getHeight();
        if (scaleType == ScaleType.FIT_XY || width <= 0 || height <= 0 || parentWidth <= 0 || parentHeight <= 0) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        }
        float byWidth = parentWidth / (float) width;
        float byHeight = parentHeight / (float) height;
        float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(byWidth, byHeight) : Math.min(byWidth, byHeight);
        return new FrameLayout.LayoutParams(Math.round(width * scale), Math.round(height * scale), Gravity.CENTER);
    }
}
