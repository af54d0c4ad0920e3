/*
 * Immutable value holding a seated user's id, nickname, avatar and seat index, with equality,
 * hashing and text output that all cover the four fields.
 */
package app.lantaren.pk;

import app.format.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class SeatUser {
    public final String userId;
    public final String nickname;
    public final String avatar;
    public final int seatIndex;

    public SeatUser(String str, String str2, String str3, int i) {
        this.userId = str;
        this.nickname = str2;
        this.avatar = str3;
        this.seatIndex = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeatUser)) {
            return false;
        }
        SeatUser seatUser = (SeatUser) obj;
        // Intrinsics.areEqual is null-safe, so a null field equals only another null.
        if (!Intrinsics.areEqual(this.userId, seatUser.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickname, seatUser.nickname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatar, seatUser.avatar)) {
            return false;
        }
        return this.seatIndex == seatUser.seatIndex;
    }

    @Override
    public final int hashCode() {
        // userId is dereferenced directly, so hashing throws NullPointerException when it is null;
        // the nickname goes through SharedSteps.combineString.
        int iMixWithSeed = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.userId.hashCode() * 31, 31, this.nickname);
        String str = this.avatar;
        // A null avatar contributes 0 before the sum is multiplied by 31 and the seat index is
        // added.
        int i = (iMixWithSeed + (str == null ? 0 : str.hashCode())) * 31;
        return Integer.hashCode(this.seatIndex) + i;
    }

    @Override
    public final String toString() {
        // The seat index is printed under the label index rather than seatIndex.
        return StringFormatter.appendAndBuild(new StringBuilder("SeatUser(userId=").append(this.userId).append(", nickname=").append(this.nickname).append(", avatar=").append(this.avatar).append(", index="), this.seatIndex, ")");
    }
}
