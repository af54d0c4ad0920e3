/*
 * Value type for one seat occupant, built for each kept seat in MicSeatOrPageAction. equals,
 * hashCode and toString use the four constructor fields, and seatId is derived from index.
 */
package gift;

import kotlin.jvm.internal.Intrinsics;

/**
 * Model for one occupied mic seat: userId, index, nickname, avatarUrl.
 */
public final class MicSeat {
    public final String userId;
    public final int index;
    public final String nickname;
    public final String avatarUrl;
    /** The seat's index as text, the seat id the gift sheet keeps beside the user ids. */
    public final String seatId;

    /**
     * userId must be non-null, or checkNotNullParameter throws. nickname and avatarUrl may be
     * null.
     */
    public MicSeat(String userId, int index, String nickname, String avatarUrl) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        this.userId = userId;
        this.index = index;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        // Example: index 3 gives seatId "3".
        this.seatId = String.valueOf(index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // seatId is left out of equality, but it follows from index, so two seats equal on the
        // four fields also share seatId.
        if (!(obj instanceof MicSeat) || !Intrinsics.areEqual(this.userId, ((MicSeat) obj).userId)) return false;
        if (this.index != ((MicSeat) obj).index) return false;
        if (!Intrinsics.areEqual(this.nickname, ((MicSeat) obj).nickname)) return false;
        if (!Intrinsics.areEqual(this.avatarUrl, ((MicSeat) obj).avatarUrl)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A null nickname or avatarUrl adds 0, which agrees with equals treating two nulls as
        // equal.
        int hashCode = this.userId.hashCode() * 31;
        int withIndex = (Integer.hashCode(this.index) + hashCode) * 31;
        int hashCode2 = (withIndex + (this.nickname == null ? 0 : this.nickname.hashCode())) * 31;
        String str = this.avatarUrl;
        return hashCode2 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MicSeat(userId=");
        sb.append(this.userId);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(", nickname=");
        sb.append(this.nickname);
        sb.append(", avatarUrl=");
        return sb.append(this.avatarUrl).append(")").toString();
    }
}
