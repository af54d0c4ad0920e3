/*
 * Places a single fill-screen view over the box that encloses all seat regions of a SeatLayout,
 * scaled from the layout's canvas coordinates to this view's pixel width. layoutWidth starts as a
 * 720 dp default and is replaced by the measured width in onMeasure and by the new width in
 * onSizeChanged. On a real size change, the view held in fillScreenView is placed again using
 * fillScreenInfo. removeAllViews clears both fields, so a later resize does not touch a removed
 * view.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live.layer;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import io.trtc.tuikit.atomicxcore.impl.live.SeatLayout;

import java.util.List;

public final class BattleWidgetsLayerView extends FrameLayout {
    public final int instanceId;
    public final RtcLogger logger;
    /**
     * These two fields are assigned from outside. onSizeChanged re-places this view with
     * fillScreenInfo only while both are non-null and the view is still a child of this layer.
     */
    public View fillScreenView;
    public SeatLayout fillScreenInfo;
    public int layoutWidth;

    public BattleWidgetsLayerView(Context context, String roomId) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        instanceId = hashCode();
        logger = ViewHandleFactory.createLogger("BattleWidgetsLayerView", "file", "AtomicXCore-Live", "BattleWidgetsLayerView");
        String message = "BattleWidgetsLayerView new OID:" + instanceId + ",roomId:" + roomId;
        logger.sendLog(0, message);
        float density = context.getResources().getDisplayMetrics().density;
        // Default width in pixels before the first measure: 720 dp rounded to the nearest pixel,
        // e.g. 1440 at density 2.0.
        layoutWidth = (int) (720.0f * density + 0.5f);
    }

    /**
     * Places v at the seat bounding box, scaled by layoutWidth divided by canvas width. With
     * isUpdate it rewrites v's FrameLayout params, or new ones if v has another kind; otherwise it
     * adds v as a child. If either width is not positive, a first add uses WRAP_CONTENT and an
     * update does nothing.
     */
    public final void layoutFillScreenView(View v, SeatLayout layout, boolean isUpdate) {
        if (layoutWidth > 0 && layout.canvas.getW() > 0) {
            // Bounding box of all seat regions in canvas coordinates
            Rect geometryLayout = new Rect();
            geometryLayout.left = Integer.MAX_VALUE;
            geometryLayout.top = Integer.MAX_VALUE;
            geometryLayout.right = 0;
            geometryLayout.bottom = 0;
            for (SeatInfo info : (List<SeatInfo>) layout.seatList) {
                geometryLayout.left = Math.min(geometryLayout.left, info.getRegion().getX());
                geometryLayout.top = Math.min(geometryLayout.top, info.getRegion().getY());
                geometryLayout.right = Math.max(geometryLayout.right, info.getRegion().getX() + info.getRegion().getW());
                geometryLayout.bottom = Math.max(geometryLayout.bottom, info.getRegion().getY() + info.getRegion().getH());
            }
            // One factor scales both axes, so the box keeps its aspect ratio, and the int casts
            // truncate. Example: layoutWidth 1080 and canvas width 720 give 1.5. Seats
            // (0,0,360,640) and (360,0,360,640) form a 720x640 box, which is placed at 0,0 with
            // size 1080x960.
            float scale = (float) layoutWidth / layout.canvas.getW();
            int width = (int) (geometryLayout.width() * scale);
            int height = (int) (geometryLayout.height() * scale);
            int left = (int) (geometryLayout.left * scale);
            int top = (int) (geometryLayout.top * scale);
            if (isUpdate) {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                LayoutParams fp = lp instanceof LayoutParams ? (LayoutParams) lp : null;
                if (fp == null) {
                    fp = new LayoutParams(width, height);
                }
                fp.width = width;
                fp.height = height;
                fp.leftMargin = left;
                fp.topMargin = top;
                v.setLayoutParams(fp);
                logger.sendLog(0,
                        "applyFillScreenLayout(update) OID:" + instanceId + " l:" + left + ",t:" + top + ",w:" + width + ",h:" + height);
            } else {
                LayoutParams lp = new LayoutParams(width, height);
                lp.topMargin = top;
                lp.leftMargin = left;
                logger.sendLog(0,
                        "addFillScreenView OID:" + instanceId + " l:" + lp.leftMargin + ",t:" + lp.topMargin + ",w:" + lp.width + ",h:"
                                + lp.height);
                addView(v, lp);
            }
        } else if (!isUpdate) {
            LayoutParams fp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(v, fp);
        }
    }

    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
    }

    @Override public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == oldw && h == oldh) {
            return;
        }
        // layoutWidth is updated before the re-layout so the new width drives the scale. Passing
        // isUpdate true rewrites the existing params instead of adding the view a second time.
        layoutWidth = w;
        View view = fillScreenView;
        SeatLayout seatLayout = fillScreenInfo;
        if (view != null && seatLayout != null && view.getParent() == this) {
            logger.sendLog(0, "onSizeChanged OID:" + instanceId + " re-layout fill screen view, w:" + w + ",h:" + h);
            layoutFillScreenView(view, seatLayout, true);
        }
    }

    @Override public final void removeAllViews() {
        super.removeAllViews();
        fillScreenView = null;
        fillScreenInfo = null;
    }
}
