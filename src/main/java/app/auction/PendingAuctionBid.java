/*
 * Holds one pending gift bid for an auction round: the bidder, the room and round, the gift, its
 * price in minor coin units, a count and an idempotency key. equals, hashCode and toString cover
 * all eight fields. AuctionBidStore decodes these objects from JSON and matches accountId and
 * roomId against the ids it was asked to look up.
 */
package app.auction;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class PendingAuctionBid {
    public final String accountId;
    public final long coinMinor;
    public final int count;
    public final String giftId;
    public final String giftName;
    public final String idempotencyKey;
    public final String roomId;
    public final String roundId;

    /**
     * Each call draws a fresh random UUID as idempotencyKey, so two bids built from the same
     * arguments still compare unequal. accountId and roundId are not null-checked and may be null.
     */
    public PendingAuctionBid(String accountId, String roomId, String roundId, String giftId, String giftName, long coinMinor) {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(giftId, "giftId");
        Intrinsics.checkNotNullParameter(giftName, "giftName");
        this.accountId = accountId;
        this.roomId = roomId;
        this.roundId = roundId;
        this.giftId = giftId;
        this.giftName = giftName;
        this.coinMinor = coinMinor;
        // This constructor fixes count at 1, which getSummary renders as the ×1 suffix.
        this.count = 1;
        this.idempotencyKey = uuid;
    }

    /** How the bid reads in a prompt: the gift and its count, e.g. "玫瑰×1". */
    public final String getSummary() {
        return this.giftName + "\u00d7" + this.count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingAuctionBid)) {
            return false;
        }
        PendingAuctionBid pendingAuctionBid = (PendingAuctionBid) obj;
        // All eight fields must match. coinMinor and count are compared as primitives, and the
        // rest through the null-tolerant areEqual.
        if (!Intrinsics.areEqual(this.accountId, pendingAuctionBid.accountId) || !Intrinsics.areEqual(this.roomId, pendingAuctionBid.roomId) || !Intrinsics.areEqual(this.roundId, pendingAuctionBid.roundId) || !Intrinsics.areEqual(this.giftId, pendingAuctionBid.giftId) || !Intrinsics.areEqual(this.giftName, pendingAuctionBid.giftName) || this.coinMinor != pendingAuctionBid.coinMinor || this.count != pendingAuctionBid.count || !Intrinsics.areEqual(this.idempotencyKey, pendingAuctionBid.idempotencyKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // accountId is the only field with an explicit null guard here and contributes 0 when
        // null. Its hash is multiplied by 31 before the next field is folded in.
        int hash = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString((this.accountId == null ? 0 : this.accountId.hashCode()) * 31, 31, this.roomId), 31, this.roundId), 31, this.giftId), 31, this.giftName);
        // idempotencyKey is dereferenced directly without a null check. This works because the
        // constructor always sets it from a UUID string.
        return this.idempotencyKey.hashCode() + (com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineLong(this.coinMinor, hash, 31) + this.count) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PendingAuctionBid(accountId=");
        sb.append(this.accountId);
        sb.append(", roomId=");
        sb.append(this.roomId);
        sb.append(", roundId=");
        sb.append(this.roundId);
        sb.append(", giftId=");
        sb.append(this.giftId);
        sb.append(", giftName=");
        sb.append(this.giftName);
        sb.append(", coinMinor=");
        sb.append(this.coinMinor);
        sb.append(", count=");
        sb.append(this.count);
        sb.append(", idempotencyKey=");
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(sb, this.idempotencyKey, ")");
    }
}
