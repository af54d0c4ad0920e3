package app.pager;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import app.ui.WheelSoundPool;

/**
 * The image preview's page indicator (DialogHelper.showImagePreview): each settled page shows as
 * "position/count", e.g. the third of five images reads "3/5".
 */
public final class IndicatorPageCallback extends ViewPager2.OnPageChangeCallback {
    public final TextView indicator;
    public final WheelSoundPool controller;

    public IndicatorPageCallback(TextView indicator, WheelSoundPool controller) {
        this.indicator = indicator;
        this.controller = controller;
    }

    @Override
    public void onPageSelected(int position) {
        List pages = controller.getPages();
        int count = pages != null ? pages.size() : 0;
        indicator.setText((position + 1) + "/" + count);
    }
}
