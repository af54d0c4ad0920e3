/*
 * Supplies pages for two tabbed pagers. In mode 0, set by the constructor that takes a
 * RankTypeFragment, it builds three RankListFragment pages tagged wealth or charm by the flag and
 * optionally tied to a room. In mode 1, set by the constructor that takes a DesignPageFragment, it
 * builds one LedgerListFragment per Pair, passing the pair's second value as bizType and the flag
 * as coin.
 */
package app.rank;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import java.io.Serializable;
import ui.home.DesignPageFragment;
import ui.home.LedgerListFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.text.StringsKt;

public final class RankPagerAdapter extends FragmentStateAdapter {
    // 0: rank period pages, 1: ledger pages per biz type
    public final int mode;
    /**
     * Holds the room id string in mode 0 and the Pair array in mode 1. Each branch casts it to its
     * own type.
     */
    public final Serializable payload;
    public final boolean flag;

    public RankPagerAdapter(RankTypeFragment rankTypeFragment, boolean z, String str) {
        super(rankTypeFragment);
        this.mode = 0;
        this.flag = z;
        this.payload = str;
        if (str != null) {
            StringsKt.isBlank(str);
        }
    }

    @Override
    public final Fragment createFragment(int i) {
        switch (this.mode) {
            case 0: {
                String str;
                // Position 0 maps to day, 1 to week and any other position to month. With three
                // pages, position 2 is month.
                if (i != 0) {
                    if (i != 1) {
                        str = "month";
                    } else {
                        str = "week";
                    }
                } else {
                    str = "day";
                }
                String str1 = this.flag ? "wealth" : "charm";
                RankListFragment rankListFragment = new RankListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", str1);
                bundle.putString("period", str);
                String str2 = (String) this.payload;
                // A null or blank room id leaves out the room_id key, so the list fragment gets no
                // room argument.
                if (!(str2 == null || StringsKt.isBlank(str2))) {
                    bundle.putString("room_id", str2);
                }
                rankListFragment.setArguments(bundle);
                return rankListFragment;
            }
            default: {
                // Mode 1 payload must be a Pair array, and the element's b must be a String. Any
                // other type fails at the cast.
                String str = (String) ((Pair[]) this.payload)[i].getSecond();
                // A null second value throws NullPointerException before any fragment is built.
                Intrinsics.checkNotNullParameter(str, "bizType");
                LedgerListFragment ledgerListFragment = new LedgerListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("coin", this.flag);
                bundle.putString("bizType", str);
                ledgerListFragment.setArguments(bundle);
                return ledgerListFragment;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return 3;
            default:
                // One ledger page per Pair element. An empty array gives no pages.
                return ((Pair[]) this.payload).length;
        }
    }

    public RankPagerAdapter(DesignPageFragment designPageFragment, Pair[] pairs, boolean z) {
        super(designPageFragment);
        this.mode = 1;
        this.payload = pairs;
        this.flag = z;
    }
}
