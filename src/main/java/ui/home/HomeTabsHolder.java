/*
 * Binds and styles the home screen's tab strip. bindPage acts only on the page with serial 6. It
 * looks up the TabLayout and ViewPager2 in the root view and gives the pager a kind 0
 * TabPagerAdapter. It then attaches a mediator that links the tabs to the pages, and binds the
 * banner carousel. setTabSelected restyles one tab's custom view, which must contain tv_tab_label,
 * to show whether it is selected.
 */
package ui.home;


import com.brinobex.voice.R;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.FontApplier;
import com.brinobex.voice.core.common.DesignPage;

import com.google.android.material.tabs.TabLayout;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.tabs.TabLayout.Tab;

public final class HomeTabsHolder {
    /**
     * There are three entries, one for each of the three pages that getItemCount gives for kind 0.
     */
    public static final String[] tabTitles = {"\u73a9\u6cd5", "\u5173\u6ce8\u623f\u95f4", "\u4e2a\u4eba\u623f\u95f4"};
    public final View rootView;

    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public HomeTabsHolder(DesignPageFragment fragment, View rootView) {
        // Throws if rootView is null; the parameter is reported under the name "view".
        Intrinsics.checkNotNullParameter(rootView, "view");
        this.rootView = rootView;

        // Either lookup can return null if the layout lacks the id, and bindPage checks for this.
        this.tabLayout = (TabLayout) rootView.findViewById(R.id.tabs_home);
        this.viewPager = (ViewPager2) rootView.findViewById(R.id.pager_home);
    }

    /**
     * Binds the home page (design serial 6, tabs_home over pager_home): the pager shows the three
     * room lists of TabPagerAdapter kind 0 (play, followed and own rooms, HomeRoomListFragment kinds
     * 0 to 2) under {@link #tabTitles}, which InsetsListener's default tab configuration gives.
     */
    public static void bindPage(DesignPageFragment fragment, View root, DesignPage page) {
        if (page.getSerial() != 6) {
            return;
        }
        HomeTabsHolder holder = new HomeTabsHolder(fragment, root);
        // With either view missing, nothing is bound, including the banner carousel.
        if (holder.tabLayout == null || holder.viewPager == null) {
            return;
        }
        // The adapter is set before the mediator is attached, so the mediator links to pages that
        // already exist.
        holder.viewPager.setAdapter(new TabPagerAdapter(fragment, 0));
        new app.tabs.TabLayoutMediator(holder.tabLayout, holder.viewPager, app.gift.video.InsetsListener.paddingBottomInsets).attach();
        app.home.HomeViewHelper.bindBannerCarousel(fragment, root);
    }

    /**
     * Does nothing for a null tab, a tab without a custom view, or a view without tv_tab_label;
     * the underline is optional.
     */
    public final void setTabSelected(Tab tab, boolean selected) {
        TextView textView;
        View tabBar;
        if (tab != null) {
            View tView = tab.getCustomView();
            if (tView != null) {
                textView = (TextView) tView.findViewById(R.id.tv_tab_label);
                if (textView == null) {
                    return;
                }
                tabBar = tView.findViewById(R.id.iv_tab_underline);
                Context context = rootView.getContext();

                if (selected) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.voice_text_primary));
                    // setTextSize with a bare float uses sp units, so the selected label grows
                    // from 15sp to 18sp.
                    textView.setTextSize(18f);
                    FontApplier fontApplier = FontApplier.INSTANCE;
                    textView.setTypeface(FontApplier.typefaceForStyle(1));
                    if (tabBar != null) {
                        tabBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.voice_text_secondary));
                    textView.setTextSize(15f);
                    textView.setTypeface(FontApplier.typefaceForStyle(0));
                    if (tabBar != null) {
                        // INVISIBLE rather than GONE keeps the underline's space, so the tab's
                        // height does not change on selection.
                        tabBar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
