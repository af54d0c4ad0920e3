/*
 * Holds a value snapshot of one red packet known to the client: its id, expiry and server time
 * strings, remaining count, and a local deadline. equals, hashCode and toString cover all five
 * fields, so two entries are equal only when every field matches.
 */
package app.redpacket;

import hashing.HashCodes;
import kotlin.jvm.internal.Intrinsics;

public final class LocalRedPacket {
    public final String packetId;
    public final String expireAt;
    public final String serverTime;
    /**
     * RedPacketManager.addPacket stores 1 here, while syncPackets copies the server's count.
     */
    public final int remainingCount;
    /**
     * Deadline on the SystemClock.elapsedRealtime scale, computed by RedPacketManager as now plus
     * the millis left between serverTime and expireAt, so it can be compared directly with
     * elapsedRealtime.
     */
    public final long deadlineElapsed;

    public LocalRedPacket(String str, String str2, String str3, int i, long j) {
        this.packetId = str;
        this.expireAt = str2;
        this.serverTime = str3;
        this.remainingCount = i;
        this.deadlineElapsed = j;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalRedPacket)) {
            return false;
        }
        LocalRedPacket localRedPacket = (LocalRedPacket) obj;
        return Intrinsics.areEqual(this.packetId, localRedPacket.packetId) && Intrinsics.areEqual(this.expireAt, localRedPacket.expireAt) && Intrinsics.areEqual(this.serverTime, localRedPacket.serverTime) && this.remainingCount == localRedPacket.remainingCount && this.deadlineElapsed == localRedPacket.deadlineElapsed;
    }

    public int hashCode() {
        // packetId is hashed directly and must not be null, while the two strings below count as 0
        // when null.
        int hashCode = this.packetId.hashCode() * 31;
        String str = this.expireAt;
        int iHashCode = 0;
        int i = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.serverTime;
        if (str2 != null) {
            iHashCode = str2.hashCode();
        }
        int iHashCombine = HashCodes.hashCombine(this.remainingCount, iHashCode + i, 31);
        long j = this.deadlineElapsed;
        // Folds the 64-bit deadline into 32 bits by XORing its high and low halves, the same way
        // Long.hashCode does.
        long j2 = j ^ (j >>> 32);
        return iHashCombine + ((int) j2);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("LocalPacket(packetId=");
        sb.append(this.packetId);
        sb.append(", expireAt=");
        sb.append(this.expireAt);
        sb.append(", serverTime=");
        sb.append(this.serverTime);
        sb.append(", remainingCount=");
        sb.append(this.remainingCount);
        sb.append(", deadlineElapsed=");
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(sb, this.deadlineElapsed, ")");
    }
}
