package gift;

import java.util.List;

/**
 * Mic-seat fetch result. ok is false when no room id was given or the seats
 * could not be read; seats is then empty.
 */
public final class MicSeatLoad {
    public final boolean ok;
    public final Object seats;

    /**
     * seats must not be null, because equals and hashCode call it directly.
     */
    public MicSeatLoad(boolean ok, List seats) {
        this.ok = ok;
        this.seats = seats;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MicSeatLoad)) return false;
        if (this.ok != ((MicSeatLoad) obj).ok) return false;
        if (!this.seats.equals(((MicSeatLoad) obj).seats)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: Boolean.hashCode(true) is 1231, so ok=true with an empty list (hash 1) gives
        // 1231 * 31 + 1 = 38162.
        return this.seats.hashCode() + Boolean.hashCode(this.ok) * 31;
    }

    @Override
    public final String toString() {
        return "MicSeatLoad(ok=" + this.ok + ", seats=" + this.seats + ")";
    }
}
