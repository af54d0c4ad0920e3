/*
 * Immutable snapshot of a room's details: ids, name, cover, notice, owner, guild, favourite count
 * and managers. Its equals and hashCode go field by field, so two snapshots of the same data
 * compare equal. Only roomId and name must be present; every other field may be null.
 */
package app.lantaren.ui2;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;
import com.brinobex.voice.core.network.RoomInfoGuildDto;

import java.util.List;

public final class RoomInfoSnapshot {
    public final String roomId;
    public final String showId;
    public final String name;
    public final String coverUrl;
    public final String notice;
    public final String ownerNickname;
    public final String ownerId;
    public final RoomInfoGuildDto guild;
    public final Long favoriteCount;
    public final List managers;

    /**
     * roomId and name are checked on entry, and a null for either one throws. The other eight
     * values are stored as given, and the managers list is kept by reference, not copied.
     */
    public RoomInfoSnapshot(final String roomId, final String showId, final String name, final String coverUrl, final String notice, final String ownerNickname, final String ownerId, final RoomInfoGuildDto guild, final Long favoriteCount, final List managers) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(name, "name");
        this.roomId = roomId;
        this.showId = showId;
        this.name = name;
        this.coverUrl = coverUrl;
        this.notice = notice;
        this.ownerNickname = ownerNickname;
        this.ownerId = ownerId;
        this.guild = guild;
        this.favoriteCount = favoriteCount;
        this.managers = managers;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoomInfoSnapshot)) {
            return false;
        }
        final RoomInfoSnapshot roomInfoSnapshot = (RoomInfoSnapshot)o;
        // All ten fields are compared with null-safe equality in declaration order. managers uses
        // List.equals, so the same users in a different order make two snapshots unequal. Guild
        // equality is whatever RoomInfoGuildDto.equals defines.
        return Intrinsics.areEqual(this.roomId, roomInfoSnapshot.roomId) && Intrinsics.areEqual(this.showId, roomInfoSnapshot.showId) && Intrinsics.areEqual(this.name, roomInfoSnapshot.name) && Intrinsics.areEqual(this.coverUrl, roomInfoSnapshot.coverUrl) && Intrinsics.areEqual(this.notice, roomInfoSnapshot.notice) && Intrinsics.areEqual(this.ownerNickname, roomInfoSnapshot.ownerNickname) && Intrinsics.areEqual(this.ownerId, roomInfoSnapshot.ownerId) && Intrinsics.areEqual(this.guild, roomInfoSnapshot.guild) && Intrinsics.areEqual(this.favoriteCount, roomInfoSnapshot.favoriteCount) && Intrinsics.areEqual(this.managers, roomInfoSnapshot.managers);
    }

    @Override
    public final int hashCode() {
        // roomId is dereferenced without a check; this holds because the constructor rejects a
        // null roomId.
        final int hashCode = this.roomId.hashCode();
        final String showId = this.showId;
        int hashCode2;
        // Each nullable field adds 0 when it is null, so a null showId and a showId whose hash is
        // 0 give the same step.
        if (showId == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = showId.hashCode();
        }
        // Each later step adds one field's hash to the running value and multiplies by 31, and int
        // overflow wraps silently. name goes through SharedSteps.combineString instead.
        final int n = SharedSteps.combineString((hashCode * 31 + hashCode2) * 31, 31, this.name);
        final String coverUrl = this.coverUrl;
        int hashCode3;
        if (coverUrl == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = coverUrl.hashCode();
        }
        final int n2 = (n + hashCode3) * 31;
        final String notice = this.notice;
        int hashCode4;
        if (notice == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = notice.hashCode();
        }
        final int n3 = (n2 + hashCode4) * 31;
        final String ownerNickname = this.ownerNickname;
        int hashCode5;
        if (ownerNickname == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = ownerNickname.hashCode();
        }
        final int n4 = (n3 + hashCode5) * 31;
        final String ownerId = this.ownerId;
        int hashCode6;
        if (ownerId == null) {
            hashCode6 = 0;
        }
        else {
            hashCode6 = ownerId.hashCode();
        }
        final int n5 = (n4 + hashCode6) * 31;
        final RoomInfoGuildDto guild = this.guild;
        int hashCode7;
        if (guild == null) {
            hashCode7 = 0;
        }
        else {
            hashCode7 = ((Object)guild).hashCode();
        }
        // Example of the last steps: with guild null, n6 = n5 * 31. With favoriteCount 5L, whose
        // hash is 5, n7 = (n6 + 5) * 31. With managers null, the result is n7 itself.
        final int n6 = (n5 + hashCode7) * 31;
        final Long favoriteCount = this.favoriteCount;
        int hashCode8;
        if (favoriteCount == null) {
            hashCode8 = 0;
        }
        else {
            hashCode8 = favoriteCount.hashCode();
        }
        final int n7 = (n6 + hashCode8) * 31;
        final List managers = this.managers;
        int hashCode9;
        if (managers == null) {
            hashCode9 = 0;
        }
        else {
            hashCode9 = managers.hashCode();
        }
        // No multiply follows the last field; its hash is simply added.
        return n7 + hashCode9;
    }

    @Override
    public final String toString() {
        // The text starts with LantaRenInfoSnapshot rather than the class name. Log searches need
        // to use that prefix.
        final StringBuilder sb = new StringBuilder("LantaRenInfoSnapshot(roomId=");
        sb.append(this.roomId);
        sb.append(", showId=");
        sb.append(this.showId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", coverUrl=");
        sb.append(this.coverUrl);
        sb.append(", notice=");
        sb.append(this.notice);
        sb.append(", ownerNickname=");
        sb.append(this.ownerNickname);
        sb.append(", ownerId=");
        sb.append(this.ownerId);
        sb.append(", guild=");
        // guild and the other values print through their own toString, and a null field prints as
        // null.
        sb.append((Object)this.guild);
        sb.append(", favoriteCount=");
        sb.append(this.favoriteCount);
        sb.append(", managers=");
        sb.append(this.managers);
        sb.append(")");
        return sb.toString();
    }
}
