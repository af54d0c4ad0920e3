/*
 * Shows a circular avatar inside a pulsing gradient ring. The avatar is measured to 48/58 of the
 * shorter side and centred, and the ring is drawn only while live is set. updateAnimation is the
 * one gate for the animation: setLive, setActive, attaching, and view or window visibility changes
 * all call it. It starts a single repeating animator when every condition holds, and otherwise
 * cancels it and resets phase. onDraw reads phase to vary the ring's opacity and radius.
 */
package app.lantaren.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.textfield.AnimatorUpdateDispatcher;

import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.R;

public final class SpinningRingView extends FrameLayout {
    /**
     * live controls whether the ring is drawn at all; the animation needs both live and active to
     * be true.
     */
    public boolean live;
    public boolean active;
    public ValueAnimator animator;
    public float phase;
    public final CircleImageView avatar;
    public final Paint paint;

    public SpinningRingView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        CircleImageView circleImageView = new CircleImageView(context);
        circleImageView.setId(R.id.iv_avatar);
        circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.avatar = circleImageView;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the stroke style makes drawCircle paint only the ring
        // outline.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        this.paint = paint;
        // A ViewGroup skips its own onDraw by default; without this call the ring would never be
        // painted.
        setWillNotDraw(false);
        setClipChildren(false);
        addView(circleImageView);
    }

    public final void updateAnimation() {
        boolean z = false;
        // Window visibility 0 is View.VISIBLE; areAnimatorsEnabled is false when system animations
        // are turned off, and then the ring stays static at phase 0.
        if (this.live && this.active && isAttachedToWindow() && getWindowVisibility() == 0 && isShown() && ValueAnimator.areAnimatorsEnabled()) {
            z = true;
        }
        // Only one animator is created; if one already exists and the conditions still hold, the
        // next branch returns without changes.
        if (z && this.animator == null) {
            ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorOfFloat.setDuration(900L);
            // A repeat count of -1 is ValueAnimator.INFINITE and mode 2 is REVERSE, so the value
            // eases from 0 to 1 and back, 900 ms each way.
            valueAnimatorOfFloat.setRepeatCount(-1);
            valueAnimatorOfFloat.setRepeatMode(2);
            valueAnimatorOfFloat.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimatorOfFloat.addUpdateListener(new AnimatorUpdateDispatcher(10, this));
            valueAnimatorOfFloat.start();
            this.animator = valueAnimatorOfFloat;
            return;
        }
        if (z) {
            return;
        }
        // If any condition fails, the animator is cancelled and dropped, phase returns to 0, and
        // the view is invalidated so the ring redraws in its resting state.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
        this.phase = 0.0f;
        invalidate();
    }

    public final ImageView getAvatar() {
        return this.avatar;
    }

    public final float getPhase$app_release() {
        return this.phase;
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // Cancels directly instead of going through updateAnimation, so phase keeps its last
        // value; the next attach restarts the animation through updateAnimation.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (this.live) {
            // fMin is half the shorter side and scales the stroke width, alpha range and radius.
            float fMin = Math.min(getWidth(), getHeight()) / 2.0f;
            this.paint.setStrokeWidth(0.07f * fMin);
            // Alpha runs from 175 at phase 0 to 255 at phase 1. With a 116 px view, fMin is 58,
            // the stroke is about 4.06 px, and the radius moves from 51.04 to 55.1.
            this.paint.setAlpha((int) ((this.phase * 80) + 175));
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, fMin * (0.88f + (0.07f * this.phase)), this.paint);
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // This replaces the frame's usual child layout: the avatar is centred using its measured
        // size.
        int width = (getWidth() - this.avatar.getMeasuredWidth()) / 2;
        int height = (getHeight() - this.avatar.getMeasuredHeight()) / 2;
        this.avatar.layout(width, height, this.avatar.getMeasuredWidth() + width, this.avatar.getMeasuredHeight() + height);
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // For a 116 px square, this gives 116 * 48 / 58 = 96 px; 1073741824 is
        // MeasureSpec.EXACTLY, which forces the avatar to that square size.
        int iMin = (int) ((Math.min(getMeasuredWidth(), getMeasuredHeight()) * 48.0f) / 58.0f);
        this.avatar.measure(View.MeasureSpec.makeMeasureSpec(iMin, 1073741824), View.MeasureSpec.makeMeasureSpec(iMin, 1073741824));
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        // The gradient is rebuilt on each resize so its centre follows the new size; the first
        // colour is repeated at the end so the sweep meets itself without a seam.
        this.paint.setShader(new SweepGradient(i / 2.0f, i2 / 2.0f, new int[]{-13280001, -5091073, -13280001}, (float[]) null));
    }

    @Override // android.view.View
    public final void onVisibilityChanged(View changedView, int i) {
        Intrinsics.checkNotNullParameter(changedView, "changedView");
        super.onVisibilityChanged(changedView, i);
        updateAnimation();
    }

    @Override // android.view.View
    public final void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        updateAnimation();
    }

    public final void setActive(boolean z) {
        this.active = z;
        updateAnimation();
    }

    public final void setLive(boolean z) {
        this.live = z;
        updateAnimation();
        // Invalidates even when the animation state is unchanged, because turning live on or off
        // adds or removes the ring itself.
        invalidate();
    }
}
