/*
 * Turns a primitive set of StreamingCipher entries into one StreamingAeadWrapper, refusing sets
 * without a primary entry. Both the input and output primitive class are StreamingCipher.
 */
package streaming.crypto;

import app.callbacks.DynamicHolder;

import keyset.info.PrimitiveEntry;
import keyset.info.PrimitiveSetWrapper;
import keyset.info.StreamingCipher;

import java.security.GeneralSecurityException;

public final class StreamingAeadKeyManager implements PrimitiveSetWrapper {
    @Override
    public final Class getPrimitiveClass() {
        return StreamingCipher.class;
    }

    @Override
    public final Object wrap(DynamicHolder dynamicHolder) throws GeneralSecurityException {
        StreamingAeadWrapper observableValue = new StreamingAeadWrapper();
        // secondary holds the primary entry, which the wrapper's encryption reads. Without it,
        // wrap throws before any wrapper is returned.
        if (((PrimitiveEntry) dynamicHolder.secondary) == null) {
            throw new GeneralSecurityException("Missing primary primitive.");
        }
        observableValue.primitiveSet = dynamicHolder;
        return observableValue;
    }

    @Override
    public final Class getInputPrimitiveClass() {
        return StreamingCipher.class;
    }
}
