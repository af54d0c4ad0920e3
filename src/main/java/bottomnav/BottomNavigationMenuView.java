/*
 * Lays out bottom navigation items in one row across the width they are offered. onMeasure first
 * stores each child's width in childWidths, then measures every visible child to exactly that
 * width and takes the sum as its own width. onLayout places the visible children side by side in
 * child order, from the right edge under RTL. When items shift and horizontal translation is
 * enabled, the selected item gets a wider share than the rest. Width limits come from four
 * Material dimensions read once in the constructor.
 */
package bottomnav;


import com.google.android.material.R;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import java.util.ArrayList;
import java.util.WeakHashMap;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;


public final class BottomNavigationMenuView extends NavigationBarMenuView {
  /**
   * Rebuilt on each measure with one entry per child in child order, 0 for gone children; the
   * final measuring pass reads it back by child index.
   */
  public final ArrayList childWidths = new ArrayList();
  
  public final int itemMaxWidth;
  
  public final int itemMinWidth;
  
  /**
   * Takes effect only together with shifting mode, and is false until the setter is called.
   */
  public boolean itemHorizontalTranslationEnabled;
  
  public final int activeItemMaxWidth;
  
  public final int activeItemMinWidth;
  
  public BottomNavigationMenuView(Context paramContext) {
    super(paramContext);
    // Wraps its content and centers itself inside a FrameLayout parent.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;
    setLayoutParams(layoutParams);
    Resources resources = getResources();
    this.itemMaxWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
    this.itemMinWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
    this.activeItemMaxWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
    this.activeItemMinWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
  }
  
  @Override
  public final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    int childCount = getChildCount();
    int width = paramInt3 - paramInt1;
    int height = paramInt4 - paramInt2;
    paramInt4 = 0;
    for (paramInt3 = 0; paramInt3 < childCount; paramInt3++) {
      View view = getChildAt(paramInt3);
      if (view.getVisibility() != 8) {
        int i;
        if (getLayoutDirection() == 1) {
          i = width - paramInt4;
          view.layout(i - view.getMeasuredWidth(), 0, i, height);
        } else {
          i = view.getMeasuredWidth();
          view.layout(paramInt4, 0, paramInt4 + i, height);
        } 
        paramInt4 += view.getMeasuredWidth();
      } 
    } 
  }
  
  @Override
  public final void onMeasure(int paramInt1, int paramInt2) {
    MenuBuilder menu = getMenu();
    int width = View.MeasureSpec.getSize(paramInt1);
    int itemCount = menu.getVisibleItems().size();
    int childCount = getChildCount();
    ArrayList arrayList = this.childWidths;
    arrayList.clear();
    int height = View.MeasureSpec.getSize(paramInt2);
    // 1073741824 is MeasureSpec.EXACTLY, so every child is measured to exactly the bar's height.
    int heightSpec = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
    int labelVisibilityMode = getLabelVisibilityMode();
    // Label mode -1 shifts only with more than three visible items, mode 0 always shifts, and any
    // other mode never does.
    boolean shifting = labelVisibilityMode == -1 ? itemCount > 3 : labelVisibilityMode == 0;
    int activeMaxWidth = this.activeItemMaxWidth;
    if (shifting && this.itemHorizontalTranslationEnabled) {
      View view = getChildAt(getSelectedItemPosition());
      int activeWidth = this.activeItemMinWidth;
      if (view.getVisibility() != 8) {
        // The selected child is measured AT_MOST the active max width, and its width becomes the
        // active wish if it exceeds the active minimum.
        view.measure(View.MeasureSpec.makeMeasureSpec(activeMaxWidth, -2147483648), heightSpec);
        activeWidth = Math.max(activeWidth, view.getMeasuredWidth());
      } 
      int inactiveCount = itemCount - (view.getVisibility() != 8 ? 1 : 0);
      // Example with width 400, four items, itemMinWidth 56, a wish of 120 and an active max of
      // 168: activeItem = min(400-168, 120) = 120, remaining = 280, inactiveItem = min(280/3,
      // itemMaxWidth) = 93 if the max is at least 93, and extra = 1.
      int activeItem = Math.min(width - this.itemMinWidth * inactiveCount, Math.min(activeWidth, activeMaxWidth));
      int remaining = width - activeItem;
      int inactiveItem = Math.min(remaining / (inactiveCount != 0 ? inactiveCount : 1), this.itemMaxWidth);
      int extra = remaining - inactiveCount * inactiveItem;
      for (int index = 0; index < childCount; index++) {
        int childWidth;
        if (getChildAt(index).getVisibility() != 8) {
          if (index == getSelectedItemPosition()) {
            childWidth = activeItem;
          } else {
            childWidth = inactiveItem;
          } 
          // Leftover pixels from the integer division go one each to the first visible children in
          // child order, the selected one included.
          if (extra > 0) {
            childWidth++;
            extra--;
          } 
        } else {
          childWidth = 0;
        } 
        arrayList.add(Integer.valueOf(childWidth));
      } 
    } else {
      // Equal share per visible item, capped by the active max width; e.g. 401 px over four items
      // gives 100 each, and the first visible child gets 101.
      int itemWidth = Math.min(width / (itemCount != 0 ? itemCount : 1), activeMaxWidth);
      int extra = width - itemCount * itemWidth;
      for (int index = 0; index < childCount; index++) {
        int childWidth;
        if (getChildAt(index).getVisibility() != 8) {
          if (extra > 0) {
            childWidth = itemWidth + 1;
            extra--;
          } else {
            childWidth = itemWidth;
          } 
        } else {
          childWidth = 0;
        } 
        arrayList.add(Integer.valueOf(childWidth));
      } 
    } 
    int widthSum = 0;
    // The final pass measures each visible child exactly, copies the width into its layout params,
    // and sums the widths. The bar can end up narrower than offered when the caps limit the
    // shares.
    for (int index = 0; index < childCount; index++) {
      View view = getChildAt(index);
      if (view.getVisibility() != 8) {
        view.measure(View.MeasureSpec.makeMeasureSpec((Integer) arrayList.get(index), 1073741824), heightSpec);
        (view.getLayoutParams()).width = view.getMeasuredWidth();
        widthSum += view.getMeasuredWidth();
      } 
    } 
    setMeasuredDimension(widthSum, height);
  }
  
  /** Each menu item's view is a bottom-navigation item (NavigationBarMenuView builds them). */
  @Override
  protected NavigationBarItemView createNavigationBarItemView(Context context) {
    return new BottomNavigationItemConfig(context);
  }

  /**
   * Takes effect at the next measure; the setter does not request a layout itself.
   */
  public void setItemHorizontalTranslationEnabled(boolean paramBoolean) {
    this.itemHorizontalTranslationEnabled = paramBoolean;
  }
}
