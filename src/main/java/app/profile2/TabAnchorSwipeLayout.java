/*
 * Limits the parent class's horizontal tab swipe to gestures that start at or below the tab
 * anchor's top edge. The decision is made once on ACTION_DOWN and held in touchInTab for the rest
 * of the gesture. Touches that start above the anchor are neither intercepted nor consumed here.
 */
package app.profile2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.brinobex.voice.ui.common.HorizontalTabSwipeLayout;

public final class TabAnchorSwipeLayout extends HorizontalTabSwipeLayout {

    /** Tab 顶栏的 view，ACTION_DOWN 落在它顶边及以下时被识别为 "tab 内"。其余区域视为 "上下滑动区"。 */
    public View tabAnchor;

    /** 当前手势是否起于 tab anchor（来自 ACTION_DOWN）。后续 MOVE/UP/CANCEL 沿用。 */
    public boolean touchInTab;

    public TabAnchorSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setTabAnchor(View view) {
        this.tabAnchor = view;
    }

    public final View getTabAnchor() { return tabAnchor; }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchInTab = isPointOnTab(ev.getY());
        }
        // super is consulted only for tab gestures, so touches elsewhere never start a swipe.
        return touchInTab && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (touchInTab) super.onTouchEvent(ev);
        // Returning false outside the tab region leaves the event unconsumed.
        return touchInTab;
    }

    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // During a tab gesture, a child's request is passed to the parent without setting this
        // layout's own flag, so this layout's interception stays active.
        if (touchInTab && disallowIntercept) {
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        } else {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /** 判定 ev.y (相对于本 ViewGroup) 是否落在 tabAnchor 顶边及以下 */
    private boolean isPointOnTab(float yInParent) {
        View anchor = tabAnchor;
        if (anchor == null || !anchor.isShown()) return false;
        Rect rect = new Rect(0, 0, anchor.getWidth(), anchor.getHeight());
        // Converts the anchor's bounds into this layout's coordinates, so they can be compared
        // with ev.getY().
        offsetDescendantRectToMyCoords(anchor, rect);
        int top = rect.top;
        // A negative top, from an anchor scrolled above this layout, is clamped to 0. For example,
        // a top of -40 makes every y of 0 or more count as tab area.
        return yInParent >= (top < 0 ? 0 : top);
    }
}
