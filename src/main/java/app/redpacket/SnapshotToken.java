/*
 * Records the room, the reset generation and the local revision at the time a packet snapshot is
 * requested. RedPacketManager.syncPackets compares the first two to reject stale lists, and uses
 * the revision to find local changes newer than the snapshot.
 */
package app.redpacket;

import kotlin.jvm.internal.Intrinsics;

public final class SnapshotToken {
    public final long generation;
    public final long revision;
    public final String roomId;

    public SnapshotToken(long j, String str, long j9) {
        this.roomId = str;
        this.generation = j;
        this.revision = j9;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SnapshotToken)) {
            return false;
        }
        SnapshotToken snapshotToken = (SnapshotToken) obj;
        // Tokens are equal only when room, generation and revision all match, and two null room
        // ids count as equal.
        return Intrinsics.areEqual(this.roomId, snapshotToken.roomId) && this.generation == snapshotToken.generation && this.revision == snapshotToken.revision;
    }

    public int hashCode() {
        String str = this.roomId;
        // A null room id contributes 0, so hashing a token without a room does not throw.
        int iD = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineLong(this.generation, (str == null ? 0 : str.hashCode()) * 31, 31);
        long j = this.revision;
        return iD + ((int) (j ^ (j >>> 32)));
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("SnapshotToken(roomId=");
        sb.append(this.roomId);
        sb.append(", generation=");
        sb.append(this.generation);
        sb.append(", revision=");
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(sb, this.revision, ")");
    }
}
