/*
 * Immutable value that pairs a coin count with an optional tier id, with equality, hash and text
 * form built over both fields. The send path uses the tier id when it is set and uses the coin
 * count only when the tier id is null.
 */
package app.redpacket;

import kotlin.jvm.internal.Intrinsics;

public final class RedPacketAmount {
    public final long coins;
    public final String tierId;

    public RedPacketAmount(long coins, String tierId) {
        this.coins = coins;
        this.tierId = tierId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RedPacketAmount)) {
            return false;
        }
        RedPacketAmount redPacketAmount = (RedPacketAmount) obj;
        return this.coins == redPacketAmount.coins && Intrinsics.areEqual(this.tierId, redPacketAmount.tierId);
    }

    public final int hashCode() {
        int hashCode = Long.hashCode(this.coins) * 31;
        String str = this.tierId;
        // A null tier contributes 0, so (10, null) hashes as Long.hashCode(10) * 31.
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "RedPacketAmount(coins=" + this.coins + ", tierId=" + this.tierId + ")";
    }
}
