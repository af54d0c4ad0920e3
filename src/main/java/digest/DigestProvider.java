package digest;

/**
 * A pooled object that hands out its pool state (cache.DigestHolder: one MessageDigest per holder).
 */
public interface DigestProvider {
    DigestState getDigestState();
}
