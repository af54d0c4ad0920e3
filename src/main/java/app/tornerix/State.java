/*
 * Immutable per-room settings value: chat and chat-image switches, system recommendations, a staff
 * flag and the barrage clear time in milliseconds, with equality and hashing over all six fields.
 * RoomStateStore.currentState holds the latest one.
 */
package app.tornerix;

import kotlin.jvm.internal.Intrinsics;

public final class State {
    public final String roomId;
    public final boolean chatDisabled;
    public final boolean chatImagesDisabled;
    public final boolean systemRecommendationsEnabled;
    public final boolean staff;
    public final long barrageClearedAtMs;

    public State(
            String roomId, boolean chatDisabled, boolean chatImagesDisabled,
            boolean systemRecommendationsEnabled, boolean staff, long barrageClearedAtMs) {
        // roomId is the only object field and may not be null, which lets hashCode call it without
        // a check.
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        this.roomId = roomId;
        this.chatDisabled = chatDisabled;
        this.chatImagesDisabled = chatImagesDisabled;
        this.systemRecommendationsEnabled = systemRecommendationsEnabled;
        this.staff = staff;
        this.barrageClearedAtMs = barrageClearedAtMs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof State)) return false;
        State rhs = (State) other;
        if (!Intrinsics.areEqual(this.roomId, rhs.roomId)) return false;
        if (this.chatDisabled != rhs.chatDisabled) return false;
        if (this.chatImagesDisabled != rhs.chatImagesDisabled) return false;
        if (this.systemRecommendationsEnabled != rhs.systemRecommendationsEnabled) return false;
        if (this.staff != rhs.staff) return false;
        if (this.barrageClearedAtMs != rhs.barrageClearedAtMs) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with roomId hashing to 1 and chatDisabled false, the first step is 31*1 + 1237
        // = 1268; each later field multiplies by 31 again, and int overflow wraps.
        int result = roomId.hashCode();
        result = 31 * result + Boolean.hashCode(chatDisabled);
        result = 31 * result + Boolean.hashCode(chatImagesDisabled);
        result = 31 * result + Boolean.hashCode(systemRecommendationsEnabled);
        result = 31 * result + Boolean.hashCode(staff);
        result = 31 * result + Long.hashCode(barrageClearedAtMs);
        return result;
    }

    @Override
    public String toString() {
        return "State(roomId=" + roomId + ", chatDisabled=" + chatDisabled
                + ", chatImagesDisabled=" + chatImagesDisabled + ", systemRecommendationsEnabled="
                + systemRecommendationsEnabled + ", staff=" + staff
                + ", barrageClearedAtMs=" + barrageClearedAtMs + ")";
    }
}
