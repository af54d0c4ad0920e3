/*
 * Sets up a tab strip and a pager of gift categories inside a given root view. bind installs a
 * CategoryPagerAdapter with one BackpackFragment per category, gives every tab a custom label
 * view, registers a GiftTabSelectionListener, tells the optional SelectedGiftViewModel which
 * category is shown, and styles each tab. updateTabStyle is shared by bind and the listener, so
 * the first draw and later switches look the same. categories holds the tab labels, and types
 * holds the category key for the same index.
 */
package ui.home;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.insets.InsetsListener;
import app.ui.FontApplier;

import com.google.android.material.tabs.TabLayout;
import com.brinobex.voice.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.collections.IntIterator;
import com.google.android.material.tabs.TabLayout.Tab;

public final class GiftTabController {
    public final DesignPageFragment view;
    public final String[] categories;
    public final int viewPager2Id;
    public final String emptyText;
    public final int tabLayoutId;
    public final View view2;
    public final String[] types;

    public GiftTabController(DesignPageFragment dressFragment, View view, int tabLayoutId, int viewPager2Id, String[] categories, String[] types, String emptyText, String offlineText) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = dressFragment;
        this.view2 = view;
        this.tabLayoutId = tabLayoutId;
        this.viewPager2Id = viewPager2Id;
        this.categories = categories;
        this.types = types;
        this.emptyText = emptyText;
        this.offlineText = offlineText;
    }

    /**
     * Returns silently when the tab, its custom view or its label is missing, so tabs without the
     * item_backpack_tab layout stay unstyled.
     */
    public final void updateTabStyle(Tab tabItem, boolean isActive) {
        int colorRes;
        if (tabItem == null) {
            return;
        }
        View customView = tabItem.getCustomView();
        if (customView == null) {
            return;
        }
        TextView textView = (TextView) customView.findViewById(R.id.tv_tab_label);
        if (textView == null) {
            return;
        }
        View viewById = customView.findViewById(R.id.iv_tab_underline);

        if (isActive) {
            colorRes = R.color.voice_text_primary;
        } else {
            colorRes = R.color.voice_text_secondary;
        }
        textView.setTextColor(ContextCompat.getColor(this.view2.getContext(), colorRes));
        // 15 sp in both states; only the color, typeface style and underline differ.
        textView.setTextSize(15.0f);
        int visible = 0;
        Typeface typefaceForStyle;
        if (isActive) {
            FontApplier fontApplier = FontApplier.INSTANCE;
            typefaceForStyle = FontApplier.typefaceForStyle(1);
        } else {
            typefaceForStyle = FontApplier.typefaceForStyle(0);
        }
        textView.setTypeface(typefaceForStyle);
        if (viewById != null) {
            // Inactive tabs hide the underline with INVISIBLE rather than GONE, so it keeps its
            // space and the label does not shift when the selection changes.
            viewById.setVisibility(!isActive ? View.INVISIBLE : visible);
        }
    }

    /**
     * Returns without doing anything if either view id is missing from the root. Each call
     * installs a new adapter and adds another tab listener.
     */
    public final void bind(SelectedGiftViewModel selectedGiftViewModel) {
        View root = this.view2;
        TabLayout tabLayout = (TabLayout) root.findViewById(this.tabLayoutId);
        if (tabLayout == null) {
            return;
        }
        ViewPager2 viewPager2 = (ViewPager2) root.findViewById(this.viewPager2Id);
        if (viewPager2 == null) {
            return;
        }
        // Mode 0 is TabLayout.MODE_SCROLLABLE, so many categories scroll instead of being
        // squeezed.
        tabLayout.setTabMode(0);
        // Keeps one page on each side of the current one alive.
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setAdapter(new CategoryPagerAdapter(this, this.view, 0));
        new app.tabs.TabLayoutMediator(tabLayout, viewPager2, new app.gift.video.InsetsListener(4, this.categories)).attach();
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(root.getContext());
        String[] categories = this.categories;
        int length = categories.length;
        int i = 0;
        // Relies on the mediator having created the tabs; an index with no tab is skipped.
        while (i < length) {
            Tab tabItemI = tabLayout.getTabAt(i);
            if (tabItemI != null) {
                View viewInflate = layoutInflaterFrom.inflate(R.layout.item_backpack_tab, tabLayout, false);
                TextView textView = (TextView) viewInflate.findViewById(R.id.tv_tab_label);
                if (textView != null) {
                    textView.setText(categories[i]);
                }
                tabItemI.setCustomView(viewInflate);
            }
            i++;
        }
        tabLayout.addOnTabSelectedListener(new GiftTabSelectionListener(0, selectedGiftViewModel, this));
        // Publishes the starting category, since the listener fires only on later selections.
        if (selectedGiftViewModel != null) {
            String str = this.types[viewPager2.getCurrentItem()];
            Intrinsics.checkNotNullParameter(str, "type");
            selectedGiftViewModel.selectedCategory = str;
            selectedGiftViewModel.publishSelected();
        }
        // Styles every tab, marking only the pager's current page as active, because no selection
        // callback has run for it yet.
        IntIterator it = RangesKt.until(0, tabLayout.getTabCount()).iterator();
        while (it.hasNext()) {
            int next = it.nextInt();
            updateTabStyle(tabLayout.getTabAt(next), next == viewPager2.getCurrentItem());
        }
    }

    /**
     * Passed to every category page as its "mode" argument.
     */
    public final String offlineText;
}
