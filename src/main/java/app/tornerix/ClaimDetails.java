/*
 * Immutable value record for one claim, with ten public final fields set once by the constructor
 * and value-based equals, hashCode and toString. The main constructor rejects a null text, price
 * or skin and accepts null for each other string. The short constructor fills the remaining fields
 * with defaults and delegates to the main one.
 */
package app.tornerix;

import kotlin.jvm.internal.Intrinsics;

public final class ClaimDetails {
    public final long claimPrice;
    public final String text;
    public final String senderId;
    public final String nickname;
    public final String avatar;
    public final long remainMs;
    public final String price;
    public final String skin;
    public final String sourceRoomId;
    public final String skinUrl;

    public ClaimDetails(String text, String senderId, String nickname, String avatar, long remainMs, String price, String skin, String sourceRoomId, String skinUrl, long claimPrice) {
        // Only text, price and skin go through Intrinsics.f. The other strings may be null, and equals,
        // hashCode and toString accept that.
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(skin, "skin");
        this.text = text;
        this.senderId = senderId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.remainMs = remainMs;
        this.price = price;
        this.skin = skin;
        this.sourceRoomId = sourceRoomId;
        this.skinUrl = skinUrl;
        this.claimPrice = claimPrice;
    }

    /**
     * Sets senderId, nickname, avatar, sourceRoomId and skinUrl to null and skin to "PINK". Bit
     * 512 of n zeroes the claim price: n = 512 with claimPrice 300 stores 0, while n = 0 keeps
     * 300. Other bits of n are ignored.
     */
    public ClaimDetails(String text, long remainMs, String price, long claimPrice, int n) {
        this(text, null, null, null, remainMs, price, "PINK", null, null, (n & 512) != 0 ? 0L : claimPrice);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ClaimDetails)) return false;
        ClaimDetails other = (ClaimDetails) object;
        // Fields are compared in declaration order, and the first mismatch returns false.
        // Intrinsics.areEqual treats two nulls as equal, so the nullable strings need no guard.
        if (!Intrinsics.areEqual(this.text, other.text)) return false;
        if (!Intrinsics.areEqual(this.senderId, other.senderId)) return false;
        if (!Intrinsics.areEqual(this.nickname, other.nickname)) return false;
        if (!Intrinsics.areEqual(this.avatar, other.avatar)) return false;
        if (this.remainMs != other.remainMs) return false;
        if (!Intrinsics.areEqual(this.price, other.price)) return false;
        if (!Intrinsics.areEqual(this.skin, other.skin)) return false;
        if (!Intrinsics.areEqual(this.sourceRoomId, other.sourceRoomId)) return false;
        if (!Intrinsics.areEqual(this.skinUrl, other.skinUrl)) return false;
        return this.claimPrice == other.claimPrice;
    }

    @Override
    public final int hashCode() {
        // text is read without a null guard because the main constructor has already rejected null
        // there. Each nullable string adds 0 when it is null.
        int result = this.text.hashCode();
        result *= 31;
        result += this.senderId == null ? 0 : this.senderId.hashCode();
        result *= 31;
        result += this.nickname == null ? 0 : this.nickname.hashCode();
        result *= 31;
        result += this.avatar == null ? 0 : this.avatar.hashCode();
        result *= 31;
        result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineLong(this.remainMs, result, 31);
        result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(result, 31, this.price);
        result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(result, 31, this.skin);
        result += this.sourceRoomId == null ? 0 : this.sourceRoomId.hashCode();
        result *= 31;
        result += this.skinUrl == null ? 0 : this.skinUrl.hashCode();
        result *= 31;
        // Long.hashCode folds the price to an int as (int) (value ^ (value >>> 32)), so the high
        // bits count too. A price of 5 gives 5.
        return Long.hashCode(this.claimPrice) + result;
    }

    @Override
    public final String toString() {
        // The output begins "Details(text=" and lists the fields in declaration order, with null
        // printed as "null". The claimPrice value and the closing ")" are handed to
        // SharedSteps.appendToString.
        StringBuilder sb = new StringBuilder("Details(text=");
        sb.append(this.text).append(", senderId=").append(this.senderId).append(", nickname=").append(this.nickname).append(", avatar=").append(this.avatar).append(", remainMs=").append(this.remainMs).append(", price=").append(this.price).append(", skin=").append(this.skin).append(", sourceRoomId=").append(this.sourceRoomId).append(", skinUrl=").append(this.skinUrl).append(", claimPrice=");
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(sb, this.claimPrice, ")");
    }
}
