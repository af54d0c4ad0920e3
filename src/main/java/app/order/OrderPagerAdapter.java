/*
 * A ViewPager2 adapter whose mode is fixed by the constructor used. Built for an
 * OrderTypeFragment, it creates one order list page for each status tab in OrderUtils.statusTabs,
 * with role and tab key as arguments. Built for a RankHostFragment, it creates two ranking pages.
 * The role field holds the role in the first mode and an optional room id in the second.
 */
package app.order;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import app.rank.RankHostFragment;
import app.rank.RankTypeFragment;
import app.util5.StringUtils2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class OrderPagerAdapter extends FragmentStateAdapter {
    public final int variant;
    public final String role;

    public OrderPagerAdapter(OrderTypeFragment orderTypeFragment, String role) {
        super(orderTypeFragment);
        this.variant = 0;
        // A role is required here, whereas the ranking constructor accepts a null room id.
        Intrinsics.checkNotNullParameter(role, "role");
        this.role = role;
    }

    @Override
    public final Fragment createFragment(int position) {
        String roomId;
        switch (this.variant) {
            case 0:
                // The page position indexes the status tab list. For example, position 0 gives the
                // key "all" and position 1 gives "pending".
                String tab = (String) ((Pair) OrderUtils.statusTabs.get(position)).getFirst();
                String role = this.role;
                Intrinsics.checkNotNullParameter(role, "role");
                Intrinsics.checkNotNullParameter(tab, "tab");
                OrderStatusListFragment orderListFragment = new OrderStatusListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("role", role);
                bundle.putString("tab", tab);
                orderListFragment.setArguments(bundle);
                return orderListFragment;
            default:
                // Ranking page 0 is the wealth ranking, and page 1 gets wealth set to false.
                boolean wealth = position == 0;
                RankTypeFragment rankTypeFragment = new RankTypeFragment();
                Bundle args = new Bundle();
                args.putBoolean("wealth", wealth);
                roomId = this.role;
                // A null or blank room id leaves the key out entirely, so the ranking page never
                // receives an empty room id.
                if (roomId != null && !StringUtils2.isBlank(roomId)) {
                    args.putString("room_id", roomId);
                }
                rankTypeFragment.setArguments(args);
                return rankTypeFragment;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.variant) {
            case 0:
                List list = OrderUtils.statusTabs;
                // The page count follows the status tab list, so a new tab pair there adds a page.
                return OrderUtils.statusTabs.size();
            default:
                return 2;
        }
    }

    public OrderPagerAdapter(RankHostFragment rankHostFragment, String roomId) {
        super(rankHostFragment);
        this.variant = 1;
        this.role = roomId;
    }
}
