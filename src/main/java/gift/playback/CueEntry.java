package gift.playback;

/**
 * A cached entry that may expire: MultiFunction kind 2 (EXPIRED_ENTRY) matches the map entries
 * whose value can expire and whose expiry time (epoch millis) has passed.
 */
public final class CueEntry {
    public boolean hasExpiry;
    public long expireAt;
}
