/*
 * Back-press handler that forwards its owner and three views to the static WheelSoundPool.dismiss,
 * so that method does the actual closing.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import androidx.activity.OnBackPressedCallback;

public final class SheetBackCallback extends OnBackPressedCallback {

    public final WheelSoundPool owner;
    public final View dim;
    public final ViewPager2 pager;
    public final TextView indicator;

    public SheetBackCallback(WheelSoundPool owner, View dim, ViewPager2 pager, TextView indicator) {
        // Passing true registers the callback as enabled, so it intercepts back presses until
        // setEnabled(false) is called.
        super(true);
        this.owner = owner;
        this.dim = dim;
        this.pager = pager;
        this.indicator = indicator;
    }

    @Override
    public final void handleOnBackPressed() {
        WheelSoundPool.dismiss(this.owner, this.dim, this.pager, this.indicator);
    }
}
