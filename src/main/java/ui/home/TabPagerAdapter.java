/*
 * Pager adapter whose pages depend on kind. Kind 0 gives three room lists and kind 1 gives two
 * ledger pages. Kind 2 gives one order-type page per entry in OrderUtils.roleTabs, and kind 3
 * gives one order list per OrderRecord entry. Any other kind gives one rooms page per
 * TabFilterBinder tab. createFragment and getItemCount must agree per kind: createFragment indexes
 * the same shared lists that getItemCount measures, so those lists must not shrink while the pager
 * is in use.
 */
package ui.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.order.OrderListFragment;
import app.order.OrderRecord;
import app.order.OrderTypeFragment;
import app.order.OrderUtils;
import app.profile.MyRoomsFragment;
import app.profile.TabFilterBinder;
import app.profile.TabItem;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class TabPagerAdapter extends FragmentStateAdapter {
    // Selects which set of pages this adapter serves.
    public final int kind;

    /**
     * Despite the parameter name, the value is stored as kind and selects the page set; it is not
     * a count.
     */
    public TabPagerAdapter(Fragment fragment, int tabCount) {
        super(fragment);
        this.kind = tabCount;
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (this.kind) {
            case 0:
                HomeRoomListFragment fragment = new HomeRoomListFragment();
                Bundle args = new Bundle();
                // Position 0, 1 or 2 becomes the list fragment's kind argument.
                args.putInt("kind", position);
                fragment.setArguments(args);
                return fragment;

            case 1:
                // Position 1 gives ledger kind 1; any other position, in practice 0, gives kind 0.
                int ledgerKind = (position != 1 ? 0 : 1);
                LedgerPagerFragment lFragment = new LedgerPagerFragment();
                Bundle lArgs = new Bundle();
                lArgs.putInt("kind", ledgerKind);
                lFragment.setArguments(lArgs);
                return lFragment;


            case 2:
                // The role is the first element of the pair at this position; a position past
                // roleTabs' size throws IndexOutOfBoundsException.
                String role = (String) ((Pair) OrderUtils.roleTabs.get(position)).getFirst();
                Intrinsics.checkNotNullParameter(role, "role");
                Fragment otFragment = new OrderTypeFragment();
                Bundle otArgs = new Bundle();
                otArgs.putString("role", role);
                otFragment.setArguments(otArgs);
                return otFragment;

            case 3:
                Fragment fragment_type2 = new OrderListFragment();
                Bundle args_type2 = new Bundle();
                // The position itself is passed as the record index.
                args_type2.putInt("record", position);
                fragment_type2.setArguments(args_type2);
                return fragment_type2;

            default:
                // Each page receives the query string of the matching tab, not its position.
                String tab = ((TabItem) TabFilterBinder.tabs.get(position)).query;
                Fragment roomsFragment = new MyRoomsFragment();
                Bundle roomsArgs = new Bundle();
                roomsArgs.putString("tab", tab);
                roomsFragment.setArguments(roomsArgs);
                return roomsFragment;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return 3;

            case 1:
                return 2;

            case 2:
                List list = OrderUtils.statusTabs;
                return OrderUtils.roleTabs.size();

            case 3:
                // The count is read from the shared record at call time, so a change in it needs
                // the adapter to be notified before ViewPager2 shows it.
                return OrderRecord.instance.count();

            default:
                List list1 = TabFilterBinder.tabs;
                // The count follows the shared tabs list, matching the lookup in createFragment's
                // default case.
                return TabFilterBinder.tabs.size();
        }
    }
}
