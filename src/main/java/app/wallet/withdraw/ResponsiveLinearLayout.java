/*
 * Switches a LinearLayout between a row and a column just before each measure. It also rewrites
 * every child's layout params to match: equal-width children side by side, or full-width children
 * stacked.
 */
package app.wallet.withdraw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ResponsiveLinearLayout extends LinearLayout {
  public ResponsiveLinearLayout(Context context) {
    super(context);
  }
  
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    float density = getResources().getDisplayMetrics().density;
    // Example: a 720 px spec at density 3 is 240 dp, which is under 280, so the layout turns
    // vertical.
    float widthDp = View.MeasureSpec.getSize(widthMeasureSpec) / density;
    // narrow widths or large font scales stack the children vertically
    boolean needsVertical = (widthDp < 280.0F || (getResources().getConfiguration()).fontScale > 1.25F);
    int targetOrientation = needsVertical ? 1 : 0;
    if (getOrientation() != targetOrientation) {
      setOrientation(targetOrientation);
    } else {
      View childAt = getChildAt(0);
      if (!((childAt != null ? childAt.getLayoutParams() : null) instanceof LinearLayout.LayoutParams))
        setOrientation(targetOrientation); 
    } 
    int count = getChildCount();
    for (int index = 0; index < count; index++) {
      int marginStart;
      View childAt = getChildAt(index);
      ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
      LinearLayout.LayoutParams lp = (layoutParams instanceof LinearLayout.LayoutParams) ? (LinearLayout.LayoutParams)layoutParams : null;
      if (lp == null)
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
      // Horizontal children get width 0 and weight 1 so they share the width equally; vertical
      // children use MATCH_PARENT (-1) with no weight.
      int width = (targetOrientation == 0) ? 0 : -1;
      float weight = (targetOrientation == 0) ? 1.0F : 0.0F;
      // Only children after the first get spacing: a scaled start margin of 24 when horizontal, or
      // an 8 dp top margin when vertical.
      if (targetOrientation == 0 && index > 0) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        marginStart = WalletDialogs.scaledWidthPx(24, context);
      } else {
        marginStart = 0;
      } 
      int topMargin = (targetOrientation != 0 && index > 0) ? ((int)(8 * density)) : 0;
      // Params are written back only when something differs, because setLayoutParams requests a
      // new layout and would do so from inside every measure pass.
      if (lp.width != width || lp.weight != weight || lp.getMarginStart() != marginStart || lp.topMargin != topMargin) {
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.weight = weight;
        lp.setMarginStart(marginStart);
        lp.topMargin = topMargin;
        childAt.setLayoutParams((ViewGroup.LayoutParams)lp);
      } 
    } 
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
