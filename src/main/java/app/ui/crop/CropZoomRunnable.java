package app.ui.crop;

import android.os.SystemClock;

import com.yalantis.ucrop.view.GestureCropImageView;

import java.lang.ref.WeakReference;

/**
 * A double tap's zoom on a crop image (app.live.gift.MultiViewGestureListener kind 4): over
 * 200 ms it brings the image from startScale to startScale + deltaScale about (x, y), one step a
 * frame, slowing down toward the end. It stops early when the view is gone or runs another zoom
 * (the view's z).
 */
public final class CropZoomRunnable implements Runnable {
    private static final long DURATION_MS = 200L;

    private final WeakReference<GestureCropImageView> viewRef;
    private final long startTime;
    private final float startScale;
    private final float deltaScale;
    private final float x;
    private final float y;

    public CropZoomRunnable(GestureCropImageView view, float startScale, float deltaScale, float x, float y) {
        this.viewRef = new WeakReference<>(view);
        this.startTime = SystemClock.uptimeMillis();
        this.startScale = startScale;
        this.deltaScale = deltaScale;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        GestureCropImageView view = viewRef.get();
        if (view == null || view.z != this) {
            return;
        }
        long elapsed = Math.min(DURATION_MS, SystemClock.uptimeMillis() - startTime);
        float t = elapsed / (float) DURATION_MS;
        // Decelerating: 1 - (1 - t)^2 reaches the full delta at t = 1.
        float eased = 1f - (1f - t) * (1f - t);
        float target = startScale + deltaScale * eased;
        float current = view.getCurrentScale();
        if (current > 0f) {
            view.k(target / current, x, y);
        }
        if (elapsed < DURATION_MS) {
            view.post(this);
        } else {
            view.z = null;
        }
    }
}
