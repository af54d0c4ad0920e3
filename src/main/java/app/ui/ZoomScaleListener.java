/*
 * Scale gesture listener shared by two image view types, picked by the mode number. Mode 0 applies
 * pinch steps to a ZoomImageView, limiting each step so the view's scale stays between 1 and its
 * maximum, then re-centering and redrawing. Any other mode passes the factor to a
 * GestureCropImageView along with two of its own fields. The view given must be the type its mode
 * expects, since it is cast on every call.
 */
package app.ui;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.util3.CommonUtils;
import com.yalantis.ucrop.view.GestureCropImageView;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final int mode;
    public final ImageView imageView;

    public ZoomScaleListener(int i, ImageView view) {
        this.mode = i;
        this.imageView = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(detector, "detector");
                float scaleFactor = detector.getScaleFactor();
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                ZoomImageView zoomImageView = (ZoomImageView) this.imageView;
                if (zoomImageView.imageWidth > 0) {
                    // E.g. at scale 4.5 with maximum 5, a step of 1.2 would give 5.4, so the
                    // factor becomes 5 / 4.5 ≈ 1.11 and the scale lands on 5.
                    float clampedTo = zoomImageView.scale * scaleFactor;
                    float f = zoomImageView.maxScale;
                    // limit the step so the scale stays between 1 and the maximum
                    if (clampedTo < 1.0f) {
                        scaleFactor = 1.0f / zoomImageView.scale;
                    } else if (clampedTo > f) {
                        scaleFactor = f / zoomImageView.scale;
                    }
                    // A factor of exactly 1, as when already at 1 and pinching further in, skips
                    // the matrix update and redraw.
                    if (scaleFactor != 1.0f) {
                        zoomImageView.scale = CommonUtils.coerceInFloat(zoomImageView.scale * scaleFactor, 1.0f, f);
                        Matrix suppMatrix = zoomImageView.suppMatrix;
                        suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                        zoomImageView.centerImage();
                        zoomImageView.setImageMatrix(suppMatrix);
                        zoomImageView.invalidate();
                    }
                }
                break;
            default:
                // No clamping is done here for other modes.
                float scaleFactor2 = detector.getScaleFactor();
                GestureCropImageView gestureCropImageView = (GestureCropImageView) this.imageView;
                gestureCropImageView.k(scaleFactor2, gestureCropImageView.I, gestureCropImageView.J);
                break;
        }
        // Returning true tells the detector the step was consumed, so the next factor is measured
        // from this event.
        return true;
    }
}
