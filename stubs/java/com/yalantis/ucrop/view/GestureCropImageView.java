// Stand-in for the uCrop image cropper (not served). GestureCropImageView: an image
// that is moved and scaled through its matrix, inside a crop rectangle. k() and d() are the names
// the app's compiled callers use for "scale by a factor about a point" and "move by".
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureCropImageView extends ImageView {
    private static final float MAX_SCALE_MULTIPLIER = 10.0f;
    private static final int DOUBLE_TAP_SCALE_STEPS = 5;
    private final Matrix imageMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF cropRect = new RectF();
    private float minScale = 1.0f;
    // Running zoom of a double tap, if any.
    public Runnable z;
    // Centre of the crop rectangle, the point pinches scale about.
    public float I;
    public float J;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        I = rect.centerX();
        J = rect.centerY();
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0 && getDrawable().getIntrinsicHeight() > 0) {
            minScale = Math.max(rect.width() / getDrawable().getIntrinsicWidth(),
                    rect.height() / getDrawable().getIntrinsicHeight());
        }
    }

    public float getCurrentScale() {
        imageMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public float getMaxScale() {
        return minScale * MAX_SCALE_MULTIPLIER;
    }

    public float getDoubleTapTargetScale() {
        return getCurrentScale() * (float) Math.pow(getMaxScale() / minScale, 1.0f / DOUBLE_TAP_SCALE_STEPS);
    }

    // Scales by deltaScale about (px, py), within the minimum and maximum scale.
    public void k(float deltaScale, float px, float py) {
        float target = getCurrentScale() * deltaScale;
        if (deltaScale > 1 ? target <= getMaxScale() : target >= minScale) {
            imageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(imageMatrix);
        }
    }

    public void d(float dx, float dy) {
        if (dx != 0 || dy != 0) {
            imageMatrix.postTranslate(dx, dy);
            setImageMatrix(imageMatrix);
        }
    }
}
