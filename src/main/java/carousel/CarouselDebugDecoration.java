/*
 * Debug overlay for a carousel RecyclerView. After the items are drawn, it draws one line with a
 * shared paint for each entry in keylines. The ends of each line come from the layout manager's
 * size and padding. Each end is read through a fresh CarouselOrientationState built from the
 * parent's layout manager, which must be a CarouselLayoutManager.
 */
package carousel;


import com.google.android.material.R;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    public final Paint debugPaint = new Paint();
    public final List keylines = Collections.unmodifiableList(new ArrayList<>());

    public CarouselDebugDecoration() {
        debugPaint.setStrokeWidth(5.0F);
        // -65281 is opaque magenta (0xFFFF00FF). onDrawOver later replaces this stroke width with
        // a dimension resource.
        debugPaint.setColor(-65281);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        Paint paint = debugPaint;
        // The width is read on every draw, which overrides the 5 px set in the constructor.
        paint.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));

        for (Object keyline : (List<Object>) keylines) {
            // With ratio 0, blendARGB returns the first color unchanged, so each line is magenta.
            paint.setColor(androidx.core.graphics.ColorUtils.blendARGB(-65281, -16776961, 0.0F));
            // isHorizontal() picks the branch: true draws a vertical line at x = 0, false a horizontal line
            // at y = 0.
            if (((CarouselLayoutManager) parent.getLayoutManager()).isHorizontal()) {
                CarouselOrientationState startState = orientationOf(parent);
                int top;
                // A horizontal carousel has orientation 0 here, so top is 0. Any other orientation
                // starts below the top padding.
                switch (startState.orientation) {
                    case 0:
                        top = 0;
                        break;
                    default:
                        top = startState.layoutManager.getPaddingTop();
                        break;
                }

                float topY = (float) top;
                CarouselOrientationState endState = orientationOf(parent);
                int bottom;
                // Orientation 0 reaches the full height; any other orientation stops above the
                // bottom padding.
                switch (endState.orientation) {
                    case 0:
                        bottom = endState.layoutManager.getHeight();
                        break;
                    default: {
                        RecyclerView.LayoutManager manager = endState.layoutManager;
                        bottom = manager.getHeight() - manager.getPaddingBottom();
                        break;
                    }
                }

                canvas.drawLine(0.0F, topY, 0.0F, (float) bottom, paint);
            } else {
                CarouselOrientationState startState = orientationOf(parent);
                int left;
                // In this branch the orientation is vertical (1), so the default applies and left
                // is 0.
                switch (startState.orientation) {
                    case 0:
                        left = startState.layoutManager.getPaddingLeft();
                        break;
                    default:
                        left = 0;
                        break;
                }

                float leftX = (float) left;
                CarouselOrientationState endState = orientationOf(parent);
                int right;
                // The default applies here as well, so the line spans the full width.
                switch (endState.orientation) {
                    case 0: {
                        RecyclerView.LayoutManager manager = endState.layoutManager;
                        right = manager.getWidth() - manager.getPaddingRight();
                        break;
                    }
                    default:
                        right = endState.layoutManager.getWidth();
                        break;
                }

                canvas.drawLine(leftX, 0.0F, (float) right, 0.0F, paint);
            }
        }

    }

    /**
     * The carousel's orientation helper as CarouselOrientationState: built from its layout manager
     * and orientation, as the manager builds its own (which it keeps private).
     */
    private static CarouselOrientationState orientationOf(RecyclerView parent) {
        // The layout manager must be a CarouselLayoutManager, otherwise the cast throws
        // ClassCastException.
        CarouselLayoutManager manager = (CarouselLayoutManager) parent.getLayoutManager();
        return new CarouselOrientationState(manager, manager.getOrientation());
    }
}
