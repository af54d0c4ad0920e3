/*
 * Page-change callback that refreshes a tab screen's controls each time ViewPager2 selects a page.
 * It hands the pages list, the pager, the title, the subtitle, a shared BooleanRef and both side
 * labels to AppUtils.updateBackgroundControls.
 */
package app.lantaren.ui2;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.report.AppUtils;

import java.util.ArrayList;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ArrayList pages;
    public final ViewPager2 pager;
    public final TextView title;
    public final String subtitle;
    public final BooleanRef updater;
    public final TextView leftLabel;
    public final TextView rightLabel;

    public TabPageChangeListener(final ArrayList pages, final ViewPager2 pager, final TextView title, final String subtitle, final BooleanRef updater, final TextView leftLabel, final TextView rightLabel) {
        this.pages = pages;
        this.pager = pager;
        this.title = title;
        this.subtitle = subtitle;
        this.updater = updater;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }

    @Override
    public final void onPageSelected(final int n) {
        final ArrayList a = this.pages;
        final ViewPager2 b = this.pager;
        final BooleanRef e = this.updater;
        AppUtils.updateBackgroundControls(a, b, this.title, this.subtitle, e, this.leftLabel, this.rightLabel);
    }
}
