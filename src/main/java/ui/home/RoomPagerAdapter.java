/*
 * Provides one LedgerFragment per ViewPager2 page for a LedgerPagerFragment host. The number of
 * pages comes from the titles array. Each page gets the host's current kind and the filter at its
 * position, passed as fragment arguments.
 */
package ui.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class RoomPagerAdapter extends FragmentStateAdapter {
    public final LedgerPagerFragment host;
    public final String[] titles;
    public final String[] filters;

    public RoomPagerAdapter(LedgerPagerFragment host, String[] titles, String[] filters) {
        super(host);
        this.host = host;
        this.titles = titles;
        this.filters = filters;
    }

    @Override
    public final int getItemCount() {
        // The filters array must be at least as long as titles, or createFragment throws an index
        // error for the extra positions.
        return this.titles.length;
    }

    @Override
    public final Fragment createFragment(int position) {
        // The kind is read when each fragment is created, so a later change on the host does not
        // reach pages that already exist.
        int kind = this.host.kind;
        String filter = this.filters[position];
        Fragment fragment = new LedgerFragment();
        // The values go into arguments because FragmentStateAdapter can recreate fragments from
        // saved state, and arguments survive that while constructor fields would not.
        Bundle bundle = new Bundle();
        bundle.putInt("kind", kind);
        bundle.putString("filter", filter);
        fragment.setArguments(bundle);
        return fragment;
    }
}
