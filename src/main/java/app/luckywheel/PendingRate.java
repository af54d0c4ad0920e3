/*
 * Immutable pair of a playback rate and an uptime deadline. Equality compares the rate with
 * Float.compare and the deadline exactly.
 */
package app.luckywheel;

public final class PendingRate {
    /**
     * The deadline is in SystemClock.uptimeMillis units, as SoundLoadListener compares it. A
     * queued play that finishes loading after this time is dropped.
     */
    public final long expiresAt;
    public final float rate;

    public PendingRate(long j, float f) {
        this.rate = f;
        this.expiresAt = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingRate)) {
            return false;
        }
        PendingRate pendingRate = (PendingRate) obj;
        return Float.compare(this.rate, pendingRate.rate) == 0 && this.expiresAt == pendingRate.expiresAt;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.expiresAt) + (Float.hashCode(this.rate) * 31);
    }

    @Override
    public final String toString() {
        return "Pending(rate=" + this.rate + ", expiresAt=" + this.expiresAt + ")";
    }
}
