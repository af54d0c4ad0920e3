/*
 * A FrameLayout that recognises a one-finger horizontal swipe and reports it through three
 * optional callbacks. onStart may refuse the drag, onDrag receives the x offset from the down
 * point, and onRelease receives the offset, the x velocity and whether the drag was cancelled.
 * Both onInterceptTouchEvent and onTouchEvent feed moves to detectDirection, which moves state out
 * of 0. Once state is 1 the layout intercepts, taking the gesture from its children and stopping
 * the parent from intercepting. dispatchTouchEvent keeps one VelocityTracker per gesture so the
 * release can report speed.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public class SwipeDragLayout extends FrameLayout {
    public float downX;
    public float downY;
    public boolean dragging;
    public Function1 onDrag;
    public Function3 onRelease;
    public Function0 onStart;
    // 0: direction undecided, 1: horizontal drag, 2: gesture left to others.
    public int state;
    public final int touchSlop;
    /**
     * Created on each down, fed every event, and recycled after up, cancel or detach; it is null
     * between gestures.
     */
    public VelocityTracker velocityTracker;

    public SwipeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.setClickable(true);
    }

    /**
     * Example with touchSlop 8: a move of dx 20, dy 10 is horizontal, since 20 > 8 and 20 > 13. A
     * move of dx 12, dy 10 stays undecided because neither test passes, and a later move decides.
     */
    public final void detectDirection(MotionEvent event) {
        // A second finger ends any drag and hands the gesture away.
        if (event.getPointerCount() != 1) {
            this.cancelDrag(event);
        } else if (this.state == 0) {
            float absDx = Math.abs(event.getX() - this.downX);
            float absDy = Math.abs(event.getY() - this.downY);
            int slop = this.touchSlop;
            // Vertical wins ties, and horizontal needs dx above 1.3 times dy, so moves between the
            // two slopes stay undecided.
            if (absDy > (float) slop && absDy >= absDx) {
                this.state = 2;
            } else if (absDx > (float) slop && absDx > absDy * 1.3F) {
                Function0 start = this.onStart;
                // Without an onStart callback no drag starts, and the gesture goes to state 2.
                this.dragging = start != null ? (Boolean) start.invoke() : false;
                this.state = this.dragging ? 1 : 2;
                if (this.dragging) {
                    ViewParent parent = this.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
            }

        }
    }

    public final void cancelDrag(MotionEvent event) {
        if (this.dragging) {
            this.dragging = false;
            Function3 release = this.onRelease;
            if (release != null) {
                // A cancelled drag reports its last offset with velocity 0 and the cancel flag
                // TRUE.
                release.invoke(event.getX() - this.downX, 0.0F, Boolean.TRUE);
            }
        }

        // State 2 holds until the next down, so further moves in this gesture are ignored.
        this.state = 2;
        ViewParent parent = this.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }

    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            VelocityTracker tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.recycle();
            }

            // Any tracker left from an unfinished gesture is recycled before a fresh one is
            // obtained.
            this.velocityTracker = VelocityTracker.obtain();
        }

        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.addMovement(event);
        }

        // Recycling waits until after super.dispatchTouchEvent, because onTouchEvent runs inside
        // it and reads the velocity on ACTION_UP.
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.recycle();
            }

            this.velocityTracker = null;
        }

        return handled;
    }

    public final Function1 getOnDrag() {
        return this.onDrag;
    }

    public final Function3 getOnRelease() {
        return this.onRelease;
    }

    public final Function0 getOnStart() {
        return this.onStart;
    }

    @Override
    public void onDetachedFromWindow() {
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.recycle();
        }

        this.velocityTracker = null;
        this.dragging = false;
        this.state = 0;
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                // Each down starts a fresh, undecided gesture.
                this.state = 0;
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Direction is checked here too, because when a child consumes the moves they
                // never reach onTouchEvent.
                this.detectDirection(event);
                if (this.dragging) {
                    Function1 drag = this.onDrag;
                    if (drag != null) {
                        drag.invoke(event.getX() - this.downX);
                    }
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            default:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.cancelDrag(event);
        }

        // Returning true once state is 1 makes the framework cancel the child and send the rest of
        // the gesture to onTouchEvent.
        return this.state == 1;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        VelocityTracker tracker;
        ViewParent parent;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                this.state = 0;
                this.dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                if (this.dragging) {
                    tracker = this.velocityTracker;
                    if (tracker != null) {
                        // The unit of 1000 milliseconds gives the velocity in pixels per second.
                        tracker.computeCurrentVelocity(1000);
                    }

                    this.dragging = false;
                    Function3 release = this.onRelease;
                    if (release != null) {
                        Float dx = event.getX() - this.downX;
                        tracker = this.velocityTracker;
                        Float velocity;
                        if (tracker != null) {
                            velocity = tracker.getXVelocity();
                        } else {
                            velocity = null;
                        }

                        Float xVelocity;
                        if (velocity != null) {
                            xVelocity = velocity;
                        } else {
                            xVelocity = 0.0F;
                        }

                        // A completed drag reports its offset and x velocity, using 0 when there
                        // is no tracker, with cancelled set to FALSE.
                        release.invoke(dx, xVelocity, Boolean.FALSE);
                    }
                } else if (this.state == 0) {
                    // An up with the direction never decided counts as a tap and fires the click.
                    super.performClick();
                }

                // Any up resets the state and lets the parent intercept again.
                this.state = 0;
                parent = this.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.detectDirection(event);
                if (this.dragging) {
                    Function1 drag = this.onDrag;
                    if (drag != null) {
                        drag.invoke(event.getX() - this.downX);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.cancelDrag(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.cancelDrag(event);
        }

        // Always true, so this layout keeps receiving the rest of every gesture that reaches it.
        return true;
    }

    public final void setOnDrag(Function1 onDrag) {
        this.onDrag = onDrag;
    }

    public final void setOnRelease(Function3 onRelease) {
        this.onRelease = onRelease;
    }

    public final void setOnStart(Function0 onStart) {
        this.onStart = onStart;
    }
}
