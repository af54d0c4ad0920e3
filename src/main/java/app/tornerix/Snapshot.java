/*
 * Immutable value with an owner's id, nickname, avatar and show id, a heat count, follow and self
 * flags and the room id; equality and hashing cover all eight fields.
 */
package app.tornerix;

import kotlin.jvm.internal.Intrinsics;

public final class Snapshot {
    public final String ownerId;
    public final String nickname;
    public final String avatar;
    public final String showId;
    public final long heat;
    public final boolean followed;
    public final boolean self;
    public final String roomId;

    /**
     * Only roomId is rejected when null; the four strings before it may be null.
     */
    public Snapshot(String ownerId, String nickname, String avatar, String showId, long heat,
             boolean followed, boolean self, String roomId) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        this.ownerId = ownerId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.showId = showId;
        this.heat = heat;
        this.followed = followed;
        this.self = self;
        this.roomId = roomId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Snapshot)) return false;
        Snapshot rhs = (Snapshot) other;
        if (!Intrinsics.areEqual(this.ownerId, rhs.ownerId)) return false;
        if (!Intrinsics.areEqual(this.nickname, rhs.nickname)) return false;
        if (!Intrinsics.areEqual(this.avatar, rhs.avatar)) return false;
        if (!Intrinsics.areEqual(this.showId, rhs.showId)) return false;
        if (this.heat != rhs.heat) return false;
        if (this.followed != rhs.followed) return false;
        if (this.self != rhs.self) return false;
        if (!Intrinsics.areEqual(this.roomId, rhs.roomId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Null strings hash as 0, and each field is folded in as 31*result + hash, wrapping on
        // overflow; ownerId and nickname hashes 1 and 2 give 31*1+2 = 33 before the next field.
        int result = ownerId == null ? 0 : ownerId.hashCode();
        result = 31 * result + (nickname == null ? 0 : nickname.hashCode());
        result = 31 * result + (avatar == null ? 0 : avatar.hashCode());
        result = 31 * result + (showId == null ? 0 : showId.hashCode());
        // Long.hashCode folds the high and low 32 bits with XOR, and Boolean.hashCode gives 1231
        // for true and 1237 for false.
        result = 31 * result + Long.hashCode(heat);
        result = 31 * result + Boolean.hashCode(followed);
        result = 31 * result + Boolean.hashCode(self);
        result = 31 * result + roomId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Snapshot(ownerId=" + ownerId + ", nickname=" + nickname
                + ", avatar=" + avatar + ", showId=" + showId + ", heat="
                + heat + ", followed=" + followed + ", self=" + self + ", roomId="
                + roomId + ")";
    }
}
