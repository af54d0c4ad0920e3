/*
 * Scales a view tree's sizes, margins, padding and text to the screen width, and styles
 * empty-state text. scaleToScreen computes one factor per root and marks the root in a weak map so
 * that later calls return at once. It then hands off to scaleView, which walks the tree
 * recursively and uses scaleSize for each dimension.
 */
package app.inbox;


import com.brinobex.voice.R;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import com.tencent.qcloud.tuicore.util.AppViewport;

import java.util.WeakHashMap;
import kotlin.math.MathKt;

public abstract class ViewScaleUtils {
	/**
	 * Weak keys let marked views be garbage collected once nothing else references them.
	 */
	public static final WeakHashMap scaledViews = new WeakHashMap();

	public static void styleEmptyText(TextView textView) {
		Intrinsics.checkNotNullParameter(textView, "view");
		float unit = AppViewport.unit(textView.getResources());
		// mutate keeps the bounds change from affecting other users of the same drawable, and
		// setCompoundDrawables needs those explicit bounds to draw it.
		Drawable drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.message_empty);
		Drawable mutate = drawable != null ? drawable.mutate() : null;
		if (mutate != null) {
			mutate.setBounds(0, 0, MathKt.roundToInt(347 * unit), MathKt.roundToInt(232 * unit));
		}
		textView.setCompoundDrawables(null, mutate, null, null);
		textView.setCompoundDrawablePadding(MathKt.roundToInt(6 * unit));
		textView.setTextColor(-7501922);
	}

	// Scales the view tree once, relative to a 440dp wide design.
	public static void scaleToScreen(View view) {
		Intrinsics.checkNotNullParameter(view, "root");
		// put returns the earlier value, so a root that is already marked returns here and is
		// never scaled twice.
		if (Intrinsics.areEqual(scaledViews.put(view, Boolean.TRUE), Boolean.TRUE)) {
			return;
		}
		// Example: 1080 px at density 2.625 is about 411 dp, giving a factor near 0.935; a screen
		// 440 dp wide gives 1.
		scaleView(((float) view.getResources().getDisplayMetrics().widthPixels) / (440.0f * view.getResources().getDisplayMetrics().density), view, true);
	}

	public static final void scaleView(float scale, View view, boolean isRoot) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.width = scaleSize(scale, layoutParams.width);
			layoutParams.height = scaleSize(scale, layoutParams.height);
			if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
				marginLayoutParams.leftMargin = scaleSize(scale, marginLayoutParams.leftMargin);
				marginLayoutParams.rightMargin = scaleSize(scale, marginLayoutParams.rightMargin);
				marginLayoutParams.topMargin = scaleSize(scale, marginLayoutParams.topMargin);
				marginLayoutParams.bottomMargin = scaleSize(scale, marginLayoutParams.bottomMargin);
			}
			view.setLayoutParams(layoutParams);
		}
		// The root keeps its padding; only descendants have their padding scaled.
		if (!isRoot) {
			view.setPadding(scaleSize(scale, view.getPaddingLeft()), scaleSize(scale, view.getPaddingTop()), scaleSize(scale, view.getPaddingRight()), scaleSize(scale, view.getPaddingBottom()));
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// getTextSize is in pixels, so the new size is set with unit 0, pixels, to keep the
			// units matched.
			textView.setTextSize(0, textView.getTextSize() * scale);
			int maxWidth = textView.getMaxWidth();
			// Integer.MAX_VALUE and values below 1 are left alone.
			if (1 <= maxWidth && maxWidth < Integer.MAX_VALUE) {
				textView.setMaxWidth(scaleSize(scale, textView.getMaxWidth()));
			}
			if (textView.getMinHeight() > 0) {
				textView.setMinHeight(scaleSize(scale, textView.getMinHeight()));
			}
			if (textView.getMinWidth() > 0) {
				textView.setMinWidth(scaleSize(scale, textView.getMinWidth()));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int childCount = viewGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childAt = viewGroup.getChildAt(i);
				Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
				scaleView(scale, childAt, false);
			}
		}
	}

	// Only positive sizes are scaled; MATCH_PARENT and WRAP_CONTENT pass through.
	public static final int scaleSize(float scale, int size) {
		// Example: 24 at a factor of 0.935 gives 22.44, which rounds to 22.
		if (size > 0) {
			return MathKt.roundToInt(size * scale);
		}
		return size;
	}
}
