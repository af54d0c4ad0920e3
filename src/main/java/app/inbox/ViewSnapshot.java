/*
 * Records a view's layout size, minimum size, padding, margins and text size at construction, and
 * keeps the view itself.
 */
package app.inbox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ViewSnapshot {
	public final int height;
	public final int[] margins;
	public final int minHeight;
	public final int minWidth;
	public final int[] padding;
	public final Float textSize;
	public final View view;
	public final int width;

	public ViewSnapshot(View view) {
		Float f = null;
		this.view = view;
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// Without layout params, width falls back to -1 and height to -2, the MATCH_PARENT and
		// WRAP_CONTENT values.
		this.width = layoutParams != null ? layoutParams.width : -1;
		ViewGroup.LayoutParams heightParams = view.getLayoutParams();
		this.height = heightParams != null ? heightParams.height : -2;
		// These are View's own minimums, read the same way for every view type.
		this.minWidth = view.getMinimumWidth();
		this.minHeight = view.getMinimumHeight();
		this.padding = new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
		ViewGroup.LayoutParams marginSource = view.getLayoutParams();
		// margins is null when the layout params carry no margins.
		ViewGroup.MarginLayoutParams marginLayoutParams = marginSource instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) marginSource : null;
		// left, top, right, bottom, start, end, and 1 if margins are relative
		this.margins = marginLayoutParams != null
				? new int[]{marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin,
				marginLayoutParams.bottomMargin, marginLayoutParams.getMarginStart(), marginLayoutParams.getMarginEnd(),
				marginLayoutParams.isMarginRelative() ? 1 : 0}
				: null;
		TextView textView = view instanceof TextView ? (TextView) view : null;
		if (textView != null) {
			// textSize is in pixels, and it is null for views that are not TextViews.
			f = Float.valueOf(textView.getTextSize());
		}
		this.textSize = f;
	}
}
