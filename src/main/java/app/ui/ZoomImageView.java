/*
 * Image view that fits its drawable inside the view and lets the user pinch-zoom between 1x and 5x
 * of that fit. fitImage builds a centered fit-inside matrix whenever the drawable or size changes
 * and copies it into the supplementary matrix that is actually displayed. Zooming post-scales that
 * matrix about a focus point, and centerImage then re-centers or clamps its translation. Touch
 * handling feeds a scale detector and a gesture detector and keeps the parent from intercepting
 * while zoomed or multi-touch. The scale field must stay in step with the matrix's zoom.
 */
package app.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import app.live.gift.MultiViewGestureListener;
import app.util3.CommonUtils;
import collections.HashUtil;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomImageView extends ImageView {
    /**
     * Fit-inside matrix from the last successful fitImage; only used to reset suppMatrix.
     */
    public final Matrix baseMatrix;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    /**
     * The matrix given to setImageMatrix: the fit plus every zoom and pan change since.
     */
    public final Matrix suppMatrix;
    public final float maxScale;
    /**
     * Zoom relative to the fitted image, 1 meaning fitted; values up to 1.02 count as not zoomed
     * in the touch and layout checks.
     */
    public float scale;
    /**
     * Intrinsic drawable size from the last successful fitImage; while imageWidth is 0, zooming
     * does nothing, and centering also needs imageHeight above 0.
     */
    public int imageWidth;
    public int imageHeight;
    public Function0 tapListener;

    public ZoomImageView(Context context) {
        super(context, null, 0);
        this.baseMatrix = new Matrix();
        this.suppMatrix = new Matrix();
        this.scale = 1.0f;
        this.maxScale = 5.0f;
        // Mode 0 of ZoomScaleListener applies pinch steps to this view.
        this.scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(0, this));
        this.gestureDetector = new GestureDetector(context, new MultiViewGestureListener(2, this));
        setScaleType(ScaleType.MATRIX);
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Zooms to an absolute scale about a focus point by post-scaling with the ratio to the current
     * scale; e.g. at scale 2 a request for 8 is clamped to 5, so the matrix is scaled by 2.5. Does
     * nothing before an image has been fitted.
     */
    public static final void zoomTo(ZoomImageView view, float targetScale, float focusX, float focusY) {
        if (view.imageWidth > 0) {
            float clamped = CommonUtils.coerceInFloat(targetScale, 1.0f, view.maxScale);
            float factor = clamped / view.scale;
            view.scale = clamped;
            Matrix supp = view.suppMatrix;
            supp.postScale(factor, factor, focusX, focusY);
            view.centerImage();
            view.setImageMatrix(supp);
            view.invalidate();
        }
    }

    // centers the image on an axis where it is smaller than the view, otherwise keeps its edges inside the view
    public final void centerImage() {
        // Entry 0 is the x scale and entries 2 and 5 the translation; e.g. a 100 px wide image at
        // scale 3 in a 200 px view is 300 px wide, so its x offset is kept between -100 and 0.
        if (this.imageWidth > 0 && this.imageHeight > 0) {
            float[] values = new float[9];
            Matrix supp = this.suppMatrix;
            supp.getValues(values);
            float f = values[0];
            float f2 = this.imageWidth * f;
            float f3 = this.imageHeight * f;
            float f4 = values[2];
            float width = getWidth();
            values[2] = f2 <= width ? (width - f2) / 2.0f : CommonUtils.coerceInFloat(f4, width - f2, 0.0f);
            float f5 = values[5];
            float height = getHeight();
            values[5] = f3 <= height ? (height - f3) / 2.0f : CommonUtils.coerceInFloat(f5, height - f3, 0.0f);
            supp.setValues(values);
        }
    }

    /**
     * Returns early without a drawable, before measurement, or when the drawable reports no
     * intrinsic size, as a color drawable does; imageWidth and imageHeight then keep their
     * previous values.
     */
    public final void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                this.imageWidth = intrinsicWidth;
                this.imageHeight = intrinsicHeight;
                // Uniform fit-inside factor; e.g. a 400 by 200 image in a 200 by 200 view gives
                // min(0.5, 1.0) = 0.5.
                float fMin = Math.min((float) getWidth() / intrinsicWidth, (float) getHeight() / intrinsicHeight);
                Matrix matrix = this.baseMatrix;
                matrix.reset();
                matrix.setScale(fMin, fMin);
                matrix.postTranslate(HashUtil.centerOffset(intrinsicWidth, fMin, getWidth(), 2.0f), HashUtil.centerOffset(intrinsicHeight, fMin, getHeight(), 2.0f));
                // Fitting discards any zoom, so scale and the displayed matrix return to the
                // fitted state together.
                this.scale = 1.0f;
                Matrix supp = this.suppMatrix;
                supp.set(matrix);
                setImageMatrix(supp);
                invalidate();
            }
        }
    }

    public final void setOnTap(Function0 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.tapListener = listener;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Decided before the event reaches onTouchEvent, so the parent learns early whether it may
        // intercept this event.
        boolean disallowIntercept = event.getPointerCount() >= 2 || this.scale > 1.02f || this.scaleDetector.isInProgress();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout passes re-fit only when not zoomed, so a zoomed image keeps its matrix; a size
        // change re-fits regardless.
        if (this.scale <= 1.02f) {
            fitImage();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        ScaleGestureDetector scaleGestureDetector = this.scaleDetector;
        // The scale detector sees every event first, so isInProgress below already reflects this
        // event.
        scaleGestureDetector.onTouchEvent(event);
        boolean z = true;
        boolean z2 = this.scale > 1.02f || scaleGestureDetector.isInProgress();
        ViewParent parent = getParent();
        if (parent != null) {
            // the parent must not steal the gesture while zoomed in or pinching
            if (!z2 && event.getPointerCount() < 2) {
                z = false;
            }
            parent.requestDisallowInterceptTouchEvent(z);
        }
        this.gestureDetector.onTouchEvent(event);
        // The event is consumed while zoomed, pinching or multi-touch; otherwise normal ImageView
        // handling, including click handling since the view is clickable, decides.
        return z2 || event.getPointerCount() >= 2 || super.onTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Both image setters re-fit, so a new image starts at scale 1 and centered.
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }
}
