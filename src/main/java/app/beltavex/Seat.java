/*
 * Immutable value for one seat: index, occupant user id, and locked and blocked flags. equals and
 * hashCode use exactly those four fields. rank is copied from index, so it never makes two
 * otherwise equal seats differ.
 */
package app.beltavex;

import collections.HashUtil;
import kotlin.jvm.internal.Intrinsics;

import text.StringFormatter;

public final class Seat {
    public final int index;
    public final String userId;
    public final boolean locked;
    public final boolean blocked;
    /** The seat's place in pick order (a lower one is taken first): its index. */
    public final int rank;

    public Seat(int index, String userId, boolean locked, boolean blocked) {
        this.index = index;
        this.userId = userId;
        this.locked = locked;
        this.blocked = blocked;
        this.rank = index;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Seat)) {
            return false;
        }
        Seat seat = (Seat) obj;
        if (this.index != seat.index) {
            return false;
        }
        // userId may be null, and Intrinsics.areEqual counts two nulls as equal.
        if (!Intrinsics.areEqual(this.userId, seat.userId)) {
            return false;
        }
        return this.locked == seat.locked && this.blocked == seat.blocked;
    }

    public final int hashCode() {
        // The hash uses the same four fields that equals compares. It starts from index's hash
        // times 31, folds in userId and then locked through the helpers, and adds blocked's hash
        // last.
        int hash = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(Integer.hashCode(this.index) * 31, 31, this.userId);
        int combined = HashUtil.combineBooleans(hash, 31, this.locked);
        return Boolean.hashCode(this.blocked) + combined;
    }

    public final String toString() {
        int index = this.index;
        String userId = this.userId;
        boolean locked = this.locked;
        boolean blocked = this.blocked;
        StringBuilder sb = new StringBuilder();
        sb.append("Seat(index=");
        sb.append(index);
        sb.append(", userId=");
        sb.append(userId);
        sb.append(", locked=");
        sb.append(locked);
        sb.append(", blocked=");
        // finish is given the builder, the blocked value and the closing parenthesis to end the
        // text.
        return StringFormatter.finish(sb, blocked, ")");
    }
}
