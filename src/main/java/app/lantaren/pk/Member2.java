/*
 * Value holder for a member's name, avatar and gift count, with equality, hashing and a
 * "Member(...)" string over all three fields. The two-argument constructor delegates with a gift
 * count of 0.
 */
package app.lantaren.pk;

import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;

import kotlin.jvm.internal.Intrinsics;

public final class Member2 {
    public final String avatar;
    public final long gifts;
    public final String name;

    public Member2(String name, String avatar) {
        this(name, avatar, 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Member2)) {
            return false;
        }
        Member2 member2 = (Member2) obj;
        if (!Intrinsics.areEqual(this.name, member2.name) || !Intrinsics.areEqual(this.avatar, member2.avatar) || this.gifts != member2.gifts) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the same three fields as equals, so equal members hash alike; the gift count's hash
        // is added last.
        return Long.hashCode(this.gifts) + SharedSteps.combineString(this.name.hashCode() * 31, 31, this.avatar);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Member(name=");
        sb.append(this.name);
        sb.append(", avatar=");
        sb.append(this.avatar);
        sb.append(", gifts=");
        return SharedSteps.appendToString(sb, this.gifts, ")");
    }

    /**
     * name and avatar must be non-null, or checkNotNullParameter throws; gifts may be any long,
     * including negative values.
     */
    public Member2(String name, String avatar, long gifts) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(avatar, "avatar");
        this.name = name;
        this.avatar = avatar;
        this.gifts = gifts;
    }
}
