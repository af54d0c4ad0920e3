/*
 * Comparator with two orderings, chosen by variant. Variant 0 orders MemberRow entries by wealth
 * level with the highest first. Any other value orders RoomInfoMemberDto entries so that members
 * whose role is HOST come first.
 */
package app.lantaren.ui2;

import com.brinobex.voice.core.network.RoomInfoMemberDto;
import com.brinobex.voice.core.network.RoomRosterStats;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.comparisons.ComparisonsKt;

public final class RosterComparator implements Comparator {
    public final int variant;

    public RosterComparator(int i) {
        this.variant = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Higher wealth level first; rows without stats count as -1
                RoomRosterStats stats = ((MemberRow) obj2).stats;
                // Example: with obj at level 5 and obj2 at level 2, this compares 2 with 5 and
                // returns a negative value, so obj sorts first.
                Integer wealthLevel = stats != null ? stats.getWealthLevel() : -1;
                RoomRosterStats stats2 = ((MemberRow) obj).stats;
                return ComparisonsKt.compareValues(wealthLevel, stats2 != null ? stats2.getWealthLevel() : -1);
            default:
                RoomInfoMemberDto it = (RoomInfoMemberDto) obj2;
                RoomInfoMemberDto it2 = (RoomInfoMemberDto) obj;
                // The arguments are swapped. If obj is HOST and obj2 is not, this is
                // compareValues(false, true), which is negative, so the host comes first. Two
                // hosts or two non-hosts compare equal.
                return ComparisonsKt.compareValues(Boolean.valueOf(Intrinsics.areEqual(it.getRole(), "HOST")), Boolean.valueOf(Intrinsics.areEqual(it2.getRole(), "HOST")));
        }
    }
}
