/*
 * Pairs a supplied MessageDigest with a DigestState created once per holder; getDigestState
 * returns that same state on every call, per the DigestProvider contract.
 */
package cache;

import digest.DigestProvider;
import digest.DigestState;

import java.security.MessageDigest;

public final class DigestHolder implements DigestProvider {
    public final MessageDigest digest;
    public final DigestState digestState;

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
        this.digestState = new DigestState();
    }

    @Override
    public final DigestState getDigestState() {
        return digestState;
    }
}
