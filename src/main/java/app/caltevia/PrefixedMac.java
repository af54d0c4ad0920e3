/*
 * Implements a MAC over a set of keys where each tag carries a key prefix. computeMac signs with
 * the entry held in primitives.secondary and puts that entry's identifier in front of the MAC.
 * verifyMac looks up candidate keys by the tag's first five bytes, then falls back to keys with
 * the raw prefix. Entries of LEGACY prefix type MAC the data with one zero byte appended in both
 * methods, so a tag from computeMac verifies against the same entry. Verification failures of
 * prefix-matched keys are logged through PrefixedMacFactory.logger.
 */
package app.caltevia;

import app.callbacks.ImageSourceHolder;

import keyset.info.KeyPrefixes;
import keyset.info.MacPrimitive;
import keyset.info.PrimitiveEntry;

import proto.OutputPrefixType;

import app.report.AppUtils;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

public final class PrefixedMac implements MacPrimitive {
    /**
     * This is the single zero byte appended for LEGACY entries. Both methods must append the same
     * suffix, or LEGACY tags stop verifying.
     */
    public final byte[] LEGACY_SUFFIX = {0};
    public final ImageSourceHolder primitives;

    public PrefixedMac(ImageSourceHolder imageSourceHolder) {
        this.primitives = imageSourceHolder;
    }

    @Override // keyset.info.MacPrimitive
    public final void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
        GeneralSecurityException e;
        // A tag of five bytes or fewer is rejected before any lookup, so raw-prefix keys are never
        // tried on such tags either.
        if (mac.length <= 5) {
            throw new GeneralSecurityException("tag too short");
        }
        // Example: a 21-byte tag splits into a 5-byte prefix and a 16-byte MAC, which is checked
        // by the keys whose prefix matches.
        byte[] prefix = Arrays.copyOf(mac, 5);
        byte[] rawMac = Arrays.copyOfRange(mac, 5, mac.length);
        // The first matching entry that verifies ends the search; a failing entry is logged and
        // the next one is tried.
        for (PrimitiveEntry entry : (List<PrimitiveEntry>) this.primitives.findByBytes(prefix)) {
            try {
                if (entry.outputPrefixType.equals(OutputPrefixType.LEGACY)) {
                    ((MacPrimitive) entry.primitive).verifyMac(rawMac, AppUtils.concatBytes(data, LEGACY_SUFFIX));
                    return;
                } else {
                    ((MacPrimitive) entry.primitive).verifyMac(rawMac, data);
                    return;
                }
            } catch (GeneralSecurityException verifyError) {
                e = verifyError;
            }
            PrefixedMacFactory.logger.info("tag prefix matches a key, but cannot verify: " + e);
        }
        // Fallback for keys with no prefix: here the whole tag, prefix bytes included, is passed
        // as the MAC.
        for (PrimitiveEntry rawEntry : (List<PrimitiveEntry>) this.primitives.findByBytes(KeyPrefixes.RAW_PREFIX)) {
            try {
                ((MacPrimitive) rawEntry.primitive).verifyMac(mac, data);
                return;
            } catch (GeneralSecurityException ignored) {
            }
        }
        throw new GeneralSecurityException("invalid MAC");
    }

    @Override // keyset.info.MacPrimitive
    public final byte[] computeMac(byte[] data) throws GeneralSecurityException {
        // The entry in primitives.secondary is the one that signs; each new tag is its identifier
        // followed by its MAC.
        PrimitiveEntry primary = (PrimitiveEntry) this.primitives.secondary;
        if (primary.outputPrefixType.equals(OutputPrefixType.LEGACY)) {
            return AppUtils.concatBytes(((PrimitiveEntry) this.primitives.secondary).getIdentifier(), ((MacPrimitive) ((PrimitiveEntry) this.primitives.secondary).primitive).computeMac(AppUtils.concatBytes(data, LEGACY_SUFFIX)));
        }
        return AppUtils.concatBytes(primary.getIdentifier(), ((MacPrimitive) ((PrimitiveEntry) this.primitives.secondary).primitive).computeMac(data));
    }
}
