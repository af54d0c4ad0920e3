/*
 * Immutable value for one demand tied to a notification and a room; equality, hashing and text all
 * use the four fields, so two demands with the same values count as the same key.
 */
package app.tornerix;

import kotlin.jvm.internal.Intrinsics;

public final class Demand {
    public final String notificationId;
    public final String roomId;
    public final String skill;
    public final String gender;

    /**
     * The first three arguments are rejected when null; gender alone may be null, and equals and
     * hashCode both handle that case.
     */
    public Demand(String notificationId, String roomId, String skill, String gender) {
        Intrinsics.checkNotNullParameter(notificationId, "notificationId");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(skill, "skill");
        this.notificationId = notificationId;
        this.roomId = roomId;
        this.skill = skill;
        this.gender = gender;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Demand)) {
            return false;
        }
        Demand demand = (Demand) o;
        if (!Intrinsics.areEqual(this.notificationId, demand.notificationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomId, demand.roomId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.skill, demand.skill)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gender, demand.gender)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, wrapping on int overflow; with field hashes 1, 2
        // and 3 the result is 31*(31*(31*1+2)+3) = 31806, then gender adds its hash, or 0 when
        // null.
        int result = 31 * ((31 * ((31 * this.notificationId.hashCode()) + this.roomId.hashCode()))
                + this.skill.hashCode());
        return result + (this.gender == null ? 0 : this.gender.hashCode());
    }

    @Override
    public String toString() {
        return "Demand(notificationId=" + this.notificationId + ", roomId=" + this.roomId
                + ", skill=" + this.skill + ", gender=" + this.gender + ")";
    }
}
