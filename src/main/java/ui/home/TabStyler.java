/*
 * Styles a tab's custom view as selected or unselected on a page with two tabs, changing label
 * color, size, typeface and underline.
 */
package ui.home;


import com.brinobex.voice.R;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import app.ui.FontApplier;
import app.util3.CommonUtils;

import kotlin.jvm.internal.Intrinsics;


public final class TabStyler {
    /**
     * Titles for the two tabs, in tab order.
     */
    public static final String[] TAB_TITLES = {"礼物明细", "金币记录"};
    public final DesignPageFragment fragment;
    public final View view;
    public final int index;

    public TabStyler(DesignPageFragment fragment, View view, int index) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.fragment = fragment;
        this.view = view;
        this.index = index;
    }

    public final void styleTab(TabLayout.Tab tabItem, boolean selected) {
        View tabView;
        // Tabs without a view, or whose view lacks the label, are left untouched; a missing
        // underline only skips that one step.
        if (tabItem == null || (tabView = tabItem.view) == null) {
            return;
        }
        TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_label);
        View underlineView = tabView.findViewById(R.id.iv_tab_underline);
        if (textView == null) {
            return;
        }
        textView.setTextColor(ContextCompat.getColor(this.view.getContext(), selected ? R.color.voice_text_primary : R.color.voice_text_secondary));
        // setTextSize(float) uses scaled pixels, so selected labels are 15sp and others 14sp.
        textView.setTextSize(selected ? 15.0f : 14.0f);
        textView.setTypeface(selected ? FontApplier.typefaceForStyle(1) : FontApplier.typefaceForStyle(0));
        if (underlineView != null) {
            // INVISIBLE rather than GONE keeps the underline's space, so the tab keeps its height
            // when selection changes.
            underlineView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
        // The extra selected state is applied only when the fragment passes
        // CommonUtils.isSpecialFragment.
        if (CommonUtils.isSpecialFragment(this.fragment)) {
            CommonUtils.setTabSelected(tabView, selected);
        }
    }
}
