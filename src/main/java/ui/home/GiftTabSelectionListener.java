/*
 * One TabLayout listener shared by three tab setups, chosen by kind. Kind 0 drives the gift tabs:
 * the owner is a GiftTabController and the target an optional SelectedGiftViewModel. Kind 1
 * forwards the selected position to LedgerPagerFragment.highlightTab, and any other kind forwards
 * it to OrderTypeFragment.updateTabStyles, both with the TabLayout as target. Reselecting a tab
 * does nothing in any kind.
 */
package ui.home;

import app.order.OrderTypeFragment;
import com.google.android.material.tabs.TabLayout;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.tabs.TabLayout.Tab;
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;

public final class GiftTabSelectionListener implements OnTabSelectedListener {
    public final int kind;
    public final Object target;
    public final Object owner;

    public GiftTabSelectionListener(int kind, Object target, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onTabReselected(Tab tabItem) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(tabItem, "tab");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(tabItem, "tab");
                return;
            default:
                Intrinsics.checkNotNullParameter(tabItem, "tab");
                return;
        }
    }

    @Override
    public final void onTabSelected(Tab tabItem) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(tabItem, "tab");
                GiftTabController giftTabController = (GiftTabController) this.owner;
                SelectedGiftViewModel selectedGiftViewModel = (SelectedGiftViewModel) this.target;
                // Without a view model only the style changes; with one, the category key at the
                // tab's index becomes current and its stored gift, or null, is published.
                if (selectedGiftViewModel != null) {
                    String str = giftTabController.types[tabItem.getPosition()];
                    Intrinsics.checkNotNullParameter(str, "type");
                    selectedGiftViewModel.selectedCategory = str;
                    selectedGiftViewModel.publishSelected();
                }
                giftTabController.updateTabStyle(tabItem, true);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(tabItem, "tab");
                int i = tabItem.getPosition();
                // target must be a TabLayout and owner the matching fragment, or the casts fail.
                LedgerPagerFragment.highlightTab((TabLayout) this.target, (LedgerPagerFragment) this.owner, i);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(tabItem, "tab");
                int i2 = tabItem.getPosition();
                OrderTypeFragment.updateTabStyles((TabLayout) this.target, (OrderTypeFragment) this.owner, i2);
                return;
            }
        }
    }

    @Override
    public final void onTabUnselected(Tab tabItem) {
        switch (this.kind) {
            // Only kind 0 restyles on unselect; the other kinds do nothing here.
            case 0:
                Intrinsics.checkNotNullParameter(tabItem, "tab");
                ((GiftTabController) this.owner).updateTabStyle(tabItem, false);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(tabItem, "tab");
                return;
            default:
                Intrinsics.checkNotNullParameter(tabItem, "tab");
                return;
        }
    }
}
