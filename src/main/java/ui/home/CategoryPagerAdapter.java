/*
 * Supplies ViewPager2 pages for two screens, chosen by kind. With kind 0 the owner is a
 * GiftTabController and each page is a BackpackFragment for one gift category. With any other kind
 * the owner is a SquareHeaderHolder and the pager has exactly two feed pages.
 */
package ui.home;

import android.os.Bundle;

import app.moment.SquareHeaderHolder;
import app.moment.SquareMomentFragment;
import app.moment.SquareVideoFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;

public final class CategoryPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public final int kind;
    public final Object owner;

    public CategoryPagerAdapter(Object owner, DesignPageFragment host, int kind) {
        super(host);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Page arguments are read from the controller's arrays by position, so types needs an
        // entry for every index below categories.length, which sets the page count.
        switch (this.kind) {
            case 0: {
                GiftTabController giftTabController = (GiftTabController) this.owner;
                String category = giftTabController.types[position];
                String emptyText = giftTabController.emptyText;
                String mode = giftTabController.offlineText;
                Intrinsics.checkNotNullParameter(category, "category");
                Fragment fragment = new BackpackFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cat", category);
                bundle.putString("empty", emptyText);
                bundle.putString("mode", mode);
                fragment.setArguments(bundle);
                return fragment;
            }
            default: {
                Fragment feedFragment;
                // Page 1 is the video feed; each time the adapter creates it, the new instance is
                // written back to the header holder, so the holder points at the latest one. Every
                // other position gets a moment feed.
                if (position == 1) {
                    SquareVideoFragment squareVideoFragment = new SquareVideoFragment();
                    feedFragment = squareVideoFragment;
                    ((SquareHeaderHolder) this.owner).videoFragment = squareVideoFragment;
                } else {
                    feedFragment = new SquareMomentFragment();
                }
                return feedFragment;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return ((GiftTabController) this.owner).categories.length;
            default:
                return 2;
        }
    }
}
