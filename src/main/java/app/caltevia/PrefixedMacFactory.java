/*
 * Wrapper for MacPrimitive: both its input and output class are MacPrimitive, and getPrimitive
 * wraps the given key holder in a new PrefixedMac on each call.
 */
package app.caltevia;

import app.callbacks.ImageSourceHolder;

import keyset.info.MacPrimitive;
import keyset.info.PrimitiveWrapper;

import java.util.logging.Logger;

public final class PrefixedMacFactory implements PrimitiveWrapper {
    /**
     * Shared with PrefixedMac, which logs here when a prefix-matched key fails to verify.
     */
    public static final Logger logger = Logger.getLogger(PrefixedMacFactory.class.getName());

    @Override // keyset.info.PrimitiveWrapper
    public final Class getPrimitiveClass() {
        return MacPrimitive.class;
    }

    @Override // keyset.info.PrimitiveWrapper
    public final Object getPrimitive(ImageSourceHolder imageSourceHolder) {
        return new PrefixedMac(imageSourceHolder);
    }

    @Override // keyset.info.PrimitiveWrapper
    public final Class getInputPrimitiveClass() {
        return MacPrimitive.class;
    }
}
