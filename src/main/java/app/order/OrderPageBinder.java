/*
 * Binds the order page of a DesignPageFragment, design serial 128, to its inflated view, and
 * handles two kinds of view. A custom ImageSourceHolder view gets a back handler, a pager adapter
 * and a status bar observer. A layout-based view is wired up by finding its title, back button,
 * role pager and tab layout by id. There, OrderUtils.roleTabs supplies both the tab titles and the
 * starting page, and updateTabStyle paints each tab's custom view as selected or not.
 */
package app.order;

import ui.home.DesignPageFragment;
import ui.home.FragmentActions;
import ui.home.TabPagerAdapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.DesignPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import app.account.AccountPageView;
import app.inbox.ActionClickListener;
import app.media2.MediaUtils;
import app.ranges.IntProgressionIterator;
import app.tabs.TabLayoutMediator;
import app.tabs.TabSelectionListener;
import app.ui.FontApplier;
import kotlin.collections.CollectionsKt;
import app.util3.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public abstract class OrderPageBinder {
    /**
     * Built from 128, which is the only serial bindPage acts on.
     */
    public static final Set pageSerials = MediaUtils.setOf(128);

    public static final Set getPageSerials() {
        return pageSerials;
    }

    public static void bindPage(DesignPageFragment designPageFragment, View view, DesignPage designPage) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Any other serial leaves the view untouched.
        if (designPage.getSerial() == 128) {
            if (view instanceof ImageSourceHolder) {
                ImageSourceHolder imageSourceHolder = (ImageSourceHolder) view;
                imageSourceHolder.setOnBack(new FragmentActions(designPageFragment, 6));
                imageSourceHolder.getPager().setAdapter(new TabPagerAdapter(designPageFragment, 3));
                // The observer is added to the view lifecycle, so it lives only as long as the
                // view. On each resume it turns off the light status bar appearance.
                designPageFragment.getViewLifecycleOwner().getLifecycle().addObserver(new StatusBarStyleObserver(designPageFragment, 0));
            } else {
                // Each lookup is null-checked, so a layout without a title or back button still
                // binds. A missing pager or tab layout ends the binding before any tabs are set
                // up.
                TextView textView = (TextView) view.findViewById(R.id.tv_page_title);
                if (textView != null) {
                    textView.setText("我的订单");
                }
                View backButton = view.findViewById(R.id.btn_back);
                if (backButton != null) {
                    backButton.setOnClickListener(new ActionClickListener(designPageFragment, 1));
                }
                ViewPager2 viewPager2 = (ViewPager2) view.findViewById(R.id.vp_order_role);
                if (viewPager2 != null) {
                    TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs_order_role);
                    if (tabLayout != null) {
                        // Keeps one neighbouring role page alive while the user switches between
                        // the two roles.
                        viewPager2.setOffscreenPageLimit(1);
                        viewPager2.setAdapter(new TabPagerAdapter(designPageFragment, 2));
                        Iterable<Pair> iterable = OrderUtils.roleTabs;
                        // Titles are taken from the second element of each role pair, in list
                        // order, so tab i shows the title of role i.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (Pair pair : iterable) {
                            arrayList.add((String) pair.getSecond());
                        }
                        // Custom views are attached to tabs obtained later through getTabAt, and a
                        // null tab is skipped rather than failing.
                        new TabLayoutMediator(tabLayout, viewPager2, new TabTextConfigurator(0, arrayList)).attach();
                        // The target id picks the starting role by its index in roleTabs. For
                        // example, "talent" selects 1, while "employer", an unknown id or null all
                        // end up at 0.
                        String targetId = designPageFragment.getTargetId();
                        Iterator it = OrderUtils.roleTabs.iterator();
                        int selectedIndex = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                selectedIndex = -1;
                                break;
                            }
                            if (Intrinsics.areEqual(((Pair) it.next()).getFirst(), targetId)) {
                                break;
                            }
                            selectedIndex++;
                        }
                        if (selectedIndex < 0) {
                            selectedIndex = 0;
                        }
                        // Passing false jumps straight to the page with no scroll animation.
                        viewPager2.setCurrentItem(selectedIndex, false);
                        LayoutInflater inflater = LayoutInflater.from(view.getContext());
                        int size = arrayList.size();
                        for (int tabIndex = 0; tabIndex < size; tabIndex++) {
                            TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
                            if (tab != null) {
                                // Each tab gets a custom view holding its title label.
                                // updateTabStyle later looks up that label and the underline
                                // inside it.
                                View inflate = inflater.inflate(R.layout.item_home_tab, tabLayout, false);
                                TextView label = (TextView) inflate.findViewById(R.id.tv_tab_label);
                                if (label != null) {
                                    label.setText((CharSequence) arrayList.get(tabIndex));
                                }
                                tab.setCustomView(inflate);
                            }
                        }
                        // Later selection changes are restyled by the listener. The loop below
                        // only sets the initial look.
                        tabLayout.addOnTabSelectedListener(new TabSelectionListener(4, view));
                        // Every tab is styled once, and only the initially selected index is drawn
                        // as selected.
                        IntProgressionIterator tabIterator = CommonUtils.until(0, tabLayout.getTabCount()).iterator();
                        while (tabIterator.hasNext) {
                            int position = tabIterator.advance();
                            updateTabStyle(view, tabLayout.getTabAt(position), position == selectedIndex);
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Returns silently when the tab, its custom view or its label is missing. A selected tab gets
     * primary colour, 15sp text, FontApplier style 1 and a visible underline. Otherwise it gets
     * secondary colour, 14sp, style 0 and an INVISIBLE underline, which keeps its layout space so
     * the tab does not shift.
     */
    public static void updateTabStyle(View view, TabLayout.Tab tabItem, boolean selected) {
        View customView;
        TextView textView;
        if (!(tabItem == null || (customView = tabItem.getCustomView()) == null || (textView = (TextView) customView.findViewById(R.id.tv_tab_label)) == null)) {
            View underline = customView.findViewById(R.id.iv_tab_underline);
            textView.setTextColor(ContextCompat.getColor(view.getContext(), selected ? R.color.voice_text_primary : R.color.voice_text_secondary));
            textView.setTextSize(selected ? 15.0f : 14.0f);
            Typeface typeface;
            if (selected) {
                FontApplier fontApplier = FontApplier.INSTANCE;
                typeface = FontApplier.typefaceForStyle(1);
            } else {
                typeface = FontApplier.typefaceForStyle(0);
            }
            textView.setTypeface(typeface);
            if (underline != null) {
                underline.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
            // Only account page views also get the extra selected state set on the custom view.
            if (view instanceof AccountPageView) {
                CommonUtils.setTabSelected(customView, selected);
            }
        }
    }
}
