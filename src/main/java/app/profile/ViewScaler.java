/*
 * Rescales a view tree, depth first, from density-based pixel sizes to a given unit. scaledViews
 * marks each view when it is visited, so callers such as DrawerAdapter can call applyScale on
 * every bind and any view already marked is left alone.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.WeakHashMap;
import kotlin.math.MathKt;

public abstract class ViewScaler {
    /**
     * Weak keys mean these marks alone do not keep discarded views in memory.
     */
    public static final WeakHashMap scaledViews = new WeakHashMap();

    // Rescales sizes, margins, paddings and text of a view tree once per view
    public static void applyScale(View view, float f) {
        Intrinsics.checkNotNullParameter(view, "view");
        WeakHashMap weakHashMap = scaledViews;
        Boolean bool = Boolean.TRUE;
        // put marks the view and returns its previous mark in a single step; a previous TRUE means
        // this view was already scaled.
        if (Intrinsics.areEqual(weakHashMap.put(view, bool), bool)) {
            return;
        }
        // This factor converts density-based pixels to the unit. With a unit of 3 px and a density
        // of 2, f2 is 1.5, so a 100 px width becomes 150 px.
        float f2 = f / view.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            int i = layoutParams.width;
            // Only positive sizes are scaled; MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 keep
            // their meaning.
            if (i > 0) {
                i = MathKt.roundToInt(i * f2);
            }
            layoutParams.width = i;
            int i2 = layoutParams.height;
            if (i2 > 0) {
                i2 = MathKt.roundToInt(i2 * f2);
            }
            layoutParams.height = i2;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.leftMargin = MathKt.roundToInt(marginLayoutParams.leftMargin * f2);
                marginLayoutParams.rightMargin = MathKt.roundToInt(marginLayoutParams.rightMargin * f2);
                marginLayoutParams.topMargin = MathKt.roundToInt(marginLayoutParams.topMargin * f2);
                marginLayoutParams.bottomMargin = MathKt.roundToInt(marginLayoutParams.bottomMargin * f2);
                if (marginLayoutParams.isMarginRelative()) {
                    marginLayoutParams.setMarginStart(MathKt.roundToInt(marginLayoutParams.getMarginStart() * f2));
                    marginLayoutParams.setMarginEnd(MathKt.roundToInt(marginLayoutParams.getMarginEnd() * f2));
                }
            }
        }
        view.setPadding(MathKt.roundToInt(view.getPaddingLeft() * f2), MathKt.roundToInt(view.getPaddingTop() * f2), MathKt.roundToInt(view.getPaddingRight() * f2), MathKt.roundToInt(view.getPaddingBottom() * f2));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Text size is read and set in raw pixels (unit 0), so the factor applies without a
            // second density conversion.
            textView.setTextSize(0, textView.getTextSize() * f2);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i3 = 0; i3 < childCount; i3++) {
                View childAt = viewGroup.getChildAt(i3);
                Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
                // Children get the original unit, not f2, because each call works out its own
                // factor. A child already marked is skipped on its own.
                applyScale(childAt, f);
            }
        }
    }
}
