/*
 * Value row that pairs an online member with optional roster stats. Equality and hashing cover
 * both fields, so list diffing can tell when a row's content changed.
 */
package app.lantaren.ui2;

import com.brinobex.voice.core.network.RoomRosterStats;

import app.liveroom2.LantaRenOnlineMember;
import kotlin.jvm.internal.Intrinsics;

public final class MemberRow {

    /**
     * Expected to be non-null, because hashCode calls member.hashCode() without a null check.
     */
    public final LantaRenOnlineMember member;
    /**
     * May be null. equals treats two null stats as equal, and hashCode counts a null stats as 0.
     */
    public final RoomRosterStats stats;

    public MemberRow(LantaRenOnlineMember member, RoomRosterStats roomRosterStats) {
        this.member = member;
        this.stats = roomRosterStats;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberRow)) {
            return false;
        }
        MemberRow memberRow = (MemberRow) obj;
        if (!Intrinsics.areEqual(this.member, memberRow.member)) {
            return false;
        }
        RoomRosterStats roomRosterStats = memberRow.stats;
        RoomRosterStats roomRosterStats2 = this.stats;
        return roomRosterStats2 == null ? roomRosterStats == null : roomRosterStats2.equals(roomRosterStats);
    }

    public final int hashCode() {
        // The hash is the member hash times 31 plus the stats hash. For example, a member hash of
        // 2 with null stats gives 62.
        int hashCode = this.member.hashCode() * 31;
        RoomRosterStats roomRosterStats = this.stats;
        return hashCode + (roomRosterStats == null ? 0 : roomRosterStats.hashCode());
    }

    public final String toString() {
        return "Row(member=" + this.member + ", stats=" + this.stats + ")";
    }
}
