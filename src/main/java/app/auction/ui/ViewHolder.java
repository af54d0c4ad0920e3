/*
 * Holds one view with its index, a two-element location array allocated once, mutable x and y
 * offsets, and an optional cached bitmap.
 */
package app.auction.ui;

import android.graphics.Bitmap;
import android.view.View;

public final class ViewHolder {
  public final View view;
  public final int viewIndex;
  public final int[] location;
  public int offsetX;
  public int offsetY;
  public Bitmap cachedBitmap;
  public ViewHolder(View view, int viewIndex) {
    this.view = view;
    this.viewIndex = viewIndex;
    this.location = new int[2];
  }
}
