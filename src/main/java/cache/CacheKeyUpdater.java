package cache;

import com.bumptech.glide.load.Option;

import java.security.MessageDigest;

/**
 * Writes an option's value into a cache key's digest (app.livekit.seat.ListenerHolder's int
 * option writes its four bytes). It is glide's Option.CacheKeyUpdater under the name its
 * implementers use, so it can be handed to an Option.
 */
public interface CacheKeyUpdater extends Option.CacheKeyUpdater<Object> {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);

    @Override
    default void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        updateDigest(keyBytes, value, messageDigest);
    }
}
