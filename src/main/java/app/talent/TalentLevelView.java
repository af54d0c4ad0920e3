package app.talent;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;

import app.moment.SwitchLambda;
import app.ranges.ClosedIntRange;
import app.ranges.IntRange;
import app.ranges.IntProgressionIterator;
import app.textfield.AnimatorUpdateDispatcher;
import kotlin.collections.CollectionsKt;
import app.util3.CommonUtils;
import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Horizontal carousel of five level emblems. The float position stays in [1, 5] and changes by
 * drag, fling, tap, arrow keys and accessibility scroll. Drawing uses a 440-unit-wide design space
 * scaled to the view width.
 */
public final class TalentLevelView extends View {
    public final Drawable arcDrawable;
    public VelocityTracker velocityTracker;
    public final ViewConfiguration viewConfiguration;
    public boolean verticalIntercepted;
    public final Drawable focusDrawable;
    public final Drawable leftDotDrawable;
    public final Drawable rightDotDrawable;
    public final ArrayList emblems;
    public final kotlin.jvm.functions.Function1 onLevelChanged;
    public ValueAnimator snapAnimator;
    public float position;
    public int activePointerId;
    public float downX;
    public int currentLevel;
    public boolean dragging;
    public float startPosition;
    public float downY;

    public TalentLevelView(Context context, int initialLevel, 
                           kotlin.jvm.functions.Function1 onLevelChanged) {
        super(context);
        this.onLevelChanged = onLevelChanged;
        // Out-of-range levels are clamped to 1..5 before use.
        this.position = (float)CommonUtils.coerceInInt(initialLevel, 1, 5);
        IntRange levels = new ClosedIntRange(1, 5, 1);
        // Index i holds the emblem for level i + 1, which onDraw relies on.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(levels, 10));
        IntProgressionIterator iterator = levels.iterator();
        while (iterator.hasNext) {
            list.add(this.loadDrawable("talent_level_" + iterator.nextInt() + "_emblem"));
        }
        this.emblems = list;
        this.arcDrawable = this.loadDrawable("talent_level_arc");
        this.focusDrawable = this.loadDrawable("talent_level_focus");
        this.leftDotDrawable = this.loadDrawable("talent_level_dot");
        this.rightDotDrawable = this.loadDrawable("talent_level_dot");
        this.viewConfiguration = ViewConfiguration.get(context);
        // -1 means no pointer is being tracked; findPointerIndex then returns a negative index.
        this.activePointerId = -1;
        this.startPosition = this.position;
        this.setTag("talent_level_hero");
        this.setClickable(true);
        this.setFocusable(true);
        this.setImportantForAccessibility(1);
        this.updateDescription();
    }

    public static void drawIcon(Drawable drawable, Canvas canvas, float x, 
                                float y, float width, float height, int alpha) {
        // Fully transparent icons are skipped, so a zero alpha never touches the drawable's
        // bounds.
        if (alpha == 0) return;
        drawable.setBounds(MathKt.roundToInt(x), MathKt.roundToInt(y), MathKt.roundToInt(x + width), MathKt.roundToInt(y + height));
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }

    /**
     * Pixels of drag that move the position by one level. This matches the 190-unit emblem spacing
     * in onDraw; a width of 880 px gives 380 px. The floor of 1 keeps a zero width from dividing
     * by zero.
     */
    private float getStride() {
        return CommonUtils.coerceAtLeastFloat(getWidth() * 190.0f / 440.0f, 1.0f);
    }

    /**
     * Resolved by name at runtime. Throws IllegalArgumentException when no drawable comes back.
     */
    public final Drawable loadDrawable(String name) {
        Drawable drawable = getContext().getDrawable(
            getResources().getIdentifier(name, "drawable", getContext().getPackageName())
        );
        if (drawable == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return drawable;
    }

    public final void updateDescription() {
        int level = MathKt.roundToInt(position);
        // currentLevel caches the announced level, so the description is only rewritten when the
        // level changes.
        if (level == currentLevel) return;
        currentLevel = level;
        String description = "等级 " + level + "，左右滑动查看其他等级";
        setContentDescription(description);
    }

    /**
     * Frees the velocity tracker and lets the parent intercept touches again.
     */
    public final void resetTracking() {
        VelocityTracker tracker = velocityTracker;
        if (tracker != null) tracker.recycle();
        velocityTracker = null;
        activePointerId = -1;
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
    }

    public final void setLevel(int level, boolean animate) {
        float target = (float)CommonUtils.coerceInInt(level, 1, 5);
        ValueAnimator animator = snapAnimator;
        // Any running snap is stopped first, so two animators never write position at once.
        if (animator != null) animator.cancel();
        snapAnimator = null;
        
        // The animator-scale check exists only from API 26; older versions are treated as
        // animations enabled.
        boolean animatorsEnabled = Build.VERSION.SDK_INT < 26 ? true : 
            ValueAnimator.areAnimatorsEnabled();
        
        // Jumps straight to the target when not animating, when detached, when animations are off,
        // or when already within 0.001.
        if (!animate || !isAttachedToWindow() || 
            !animatorsEnabled || Math.abs(target - position) < 0.001f) {
            applyPosition(target);
        } else {
            ValueAnimator animatorValue = ValueAnimator.ofFloat(new float[]{position, target});
            // 220 ms plus up to 100 ms for distance, capped at one level. Half a level takes 270
            // ms; two levels take 320 ms.
            long duration = (long)(220 + CommonUtils.coerceAtMostFloat(
                Math.abs(target - position), 1.0f) * 100);
            animatorValue.setDuration(duration);
            animatorValue.setInterpolator(new PathInterpolator(0.22f, 1.0f, 0.36f, 1.0f));
            animatorValue.addUpdateListener(new AnimatorUpdateDispatcher(11, this));
            animatorValue.start();
            snapAnimator = animatorValue;
        }
    }

    /**
     * Clamps to [1, 5] and notifies the callback on every call, including each drag move.
     */
    public final void applyPosition(float position) {
        this.position = CommonUtils.coerceInFloat(position, 1.0f, 5.0f);
        updateDescription();
        invalidate();
        onLevelChanged.invoke(Float.valueOf(this.position));
    }

    public final float getPosition$app_release() {
        return position;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the animation and tracking so nothing writes position after detach.
        ValueAnimator animator = snapAnimator;
        if (animator != null) animator.cancel();
        snapAnimator = null;
        resetTracking();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // All coordinates below are in 440-unit design space.
        float scale = (float)getWidth() / 440.0f;
        canvas.save();
        canvas.scale(scale, scale);
        
        drawIcon(arcDrawable, canvas, 21.9f, 151.8f, 396.2f, 66.1f, 255);
        drawIcon(focusDrawable, canvas, 201.0f, 187.0f, 39.0f, 39.0f, 255);
        
        // The left dot fades in as position goes from 1 to 2: at 1.5 its alpha is 0.5 * 255. The
        // right dot is always opaque.
        float leftDotFactor = position - 1.0f;
        float leftDotAlpha = CommonUtils.coerceInFloat(leftDotFactor, 0.0f, 1.0f);
        int leftDotAlphaInt = MathKt.roundToInt(leftDotAlpha * 255.0f);
        drawIcon(leftDotDrawable, canvas, 28.0f, 155.0f, 32.0f, 32.0f, leftDotAlphaInt);
        drawIcon(rightDotDrawable, canvas, 381.0f, 155.0f, 32.0f, 32.0f, 255);
        
        // First pass draws the surrounding emblems, second pass the focused one on top.
        for (int pass = 0; pass < 2; pass++) {
            Iterable emblemItems = emblems;
            int nextIndex = 0;
            for (Object item : emblemItems) {
                int index = nextIndex++;
                int level = index + 1;
                float distance = (float)level - position;
                boolean isNearFocus = Math.abs(distance) <= 0.5f;
                boolean isFarEdge = Math.abs(distance) > 1.65f;
                // Emblems within 0.5 of position draw only in the second pass, so they sit on top.
                // Emblems farther than 1.65 are never drawn.
                if ((isNearFocus ^ (pass == 1)) || isFarEdge) continue;
                
                // Size shrinks from 200 at focus to 120 at one level away, then stays at 120.
                float size = 200.0f - CommonUtils.coerceAtMostFloat(Math.abs(distance), 1.0f) * 80.0f;
                float y = 95.0f - CommonUtils.coerceAtMostFloat(Math.abs(distance), 1.0f) * 4.0f;
                // Full alpha up to distance 1, then fading to 0 at 1.65; distance 1.325 gives 0.5.
                float alpha = (1.65f - Math.abs(distance)) / 0.65f;
                float alphaClamped = CommonUtils.coerceInFloat(alpha, 0.0f, 1.0f);
                int alphaInt = MathKt.roundToInt(alphaClamped * 255.0f);
                
                Drawable emblem = (Drawable)item;
                drawIcon(emblem, canvas, 220.0f + distance * 190.0f - size / 2, y - size / 2, size, size, alphaInt);
            }
        }
        canvas.restore();
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        super.onInitializeAccessibilityNodeInfo(info);
        info.setScrollable(true);
        // Scroll actions are only offered where a neighbouring level exists.
        if (position < 5.0f) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        }
        if (position > 1.0f) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // 22 and 21 are KEYCODE_DPAD_RIGHT and KEYCODE_DPAD_LEFT.
        int delta = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 0);
        if (delta != 0) {
            setLevel(MathKt.roundToInt(position) + delta, true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int actionMasked = event.getActionMasked();
        
        // ACTION_DOWN cancels any snap so the finger takes over mid-animation. It asks the parent
        // not to intercept until the gesture's direction is known.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            ValueAnimator animator = snapAnimator;
            if (animator != null) animator.cancel();
            snapAnimator = null;
            VelocityTracker tracker = velocityTracker;
            if (tracker != null) tracker.recycle();
            VelocityTracker newTracker = VelocityTracker.obtain();
            newTracker.addMovement(event);
            velocityTracker = newTracker;
            activePointerId = event.getPointerId(0);
            downX = event.getX();
            downY = event.getY();
            startPosition = position;
            dragging = false;
            verticalIntercepted = false;
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
            // Returning true claims the rest of the gesture.
            return true;
        }
        
        VelocityTracker activeTracker = velocityTracker;
        if (activeTracker != null) activeTracker.addMovement(event);
        
        int pointerIndex = event.findPointerIndex(activePointerId);
        
        switch (event.getActionMasked()) {
            // ACTION_UP is handled as a fling, then a drag, then a tap, in that order.
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    if (velocityTracker != null) {
                        // Velocity is in px per second, capped at the platform's maximum fling
                        // velocity.
                        velocityTracker.computeCurrentVelocity(1000, viewConfiguration.getScaledMaximumFlingVelocity());
                    }
                    VelocityTracker velocityTracker2 = this.velocityTracker;
                    float xVelocity = velocityTracker2 != null ? velocityTracker2.getXVelocity(activePointerId) : 0.0f;
                    float delta = position - startPosition;
                    // A fling needs at least 400 dp per second.
                    float threshold = Math.max(viewConfiguration.getScaledMinimumFlingVelocity(), 
                        getResources().getDisplayMetrics().density * 400.0f);
                    
                    int targetLevel;
                    if (Math.abs(xVelocity) >= threshold) {
                        // A negative velocity (swipe left) goes to the next whole level above
                        // position, a positive one to the level below. At 2.3 these give 3 and 2.
                        targetLevel = xVelocity < 0.0f ? 
                            (int)(float)Math.floor(position) + 1 : (int)(float)Math.ceil(position) - 1;
                    } else if (Math.abs(delta) > 0.25f) {
                        targetLevel = (int)(float)(delta > 0.0f ? 
                            Math.ceil(position) : Math.floor(position));
                    } else {
                        targetLevel = MathKt.roundToInt(startPosition);
                    }
                    setLevel(targetLevel, true);
                } else if (verticalIntercepted || pointerIndex < 0) {
                    setLevel(MathKt.roundToInt(position), true);
                } else {
                    // Both axes are divided by width because the design space scales uniformly by
                    // width.
                    float x = event.getX(pointerIndex) / (float)getWidth() * 440.0f;
                    float y = event.getY(pointerIndex) / (float)getWidth() * 440.0f;
                    int currentLevel = MathKt.roundToInt(position);
                    // Taps in the top band (y < 160) near the left or right edge step one level.
                    // Other taps snap and count as a click.
                    if (y < 160.0f && x < 100.0f && currentLevel > 1) {
                        setLevel(currentLevel - 1, true);
                    } else if (y < 160.0f && x > 340.0f && currentLevel < 5) {
                        setLevel(currentLevel + 1, true);
                    } else {
                        setLevel(currentLevel, true);
                        super.performClick();
                    }
                }
                resetTracking();
                return true;
                
            case MotionEvent.ACTION_MOVE:
                if (pointerIndex < 0 || verticalIntercepted) return true;
                float deltaX = event.getX(pointerIndex) - downX;
                float deltaY = event.getY(pointerIndex) - downY;
                if (!dragging) {
                    // A mostly vertical move past touch slop hands the whole gesture back to the
                    // parent.
                    if (Math.abs(deltaY) > viewConfiguration.getScaledTouchSlop() && 
                        Math.abs(deltaY) > Math.abs(deltaX)) {
                        verticalIntercepted = true;
                        ViewParent parent = getParent();
                        if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                    dragging = Math.abs(deltaX) > viewConfiguration.getScaledTouchSlop() && 
                        Math.abs(deltaX) > Math.abs(deltaY);
                }
                if (dragging) {
                    // Dragging left (negative deltaX) raises the position; one stride equals one
                    // level.
                    applyPosition(startPosition - deltaX / getStride());
                }
                return true;
                
            // ACTION_CANCEL snaps and releases tracking like an up without a tap.
            case MotionEvent.ACTION_CANCEL:
                setLevel(MathKt.roundToInt(position), true);
                resetTracking();
                return true;
                
            // ACTION_POINTER_UP. When the tracked finger lifts, tracking moves to the other
            // pointer. The drag baseline restarts from the current position so it does not jump,
            // and stale velocity is cleared.
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerId(event.getActionIndex()) == activePointerId) {
                    int newActionIndex = event.getActionIndex() == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newActionIndex);
                    downX = event.getX(newActionIndex);
                    downY = event.getY(newActionIndex);
                    startPosition = position;
                    VelocityTracker vt = velocityTracker;
                    if (vt != null) vt.clear();
                }
                return true;
                
            default:
                return true;
        }
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        // 4096 and 8192 are ACTION_SCROLL_FORWARD and ACTION_SCROLL_BACKWARD.
        int delta = action == 4096 ? 1 : (action == 8192 ? -1 : 0);
        if (delta != 0) {
            setLevel(MathKt.roundToInt(position) + delta, true);
            return true;
        }
        return super.performAccessibilityAction(action, arguments);
    }

    @Override
    public final boolean performClick() {
        // Always reports the click as handled.
        super.performClick();
        return true;
    }
}
