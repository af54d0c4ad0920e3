/*
 * Lazy that always counts as initialized and whose value is null; toString prints the text null to
 * match.
 */
package wallet.model;

import kotlin.Lazy;

import java.io.Serializable;

public final class NullLazy implements Lazy, Serializable {
    @Override
    public final Object getValue() {
        return null;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final String toString() {
        return "null";
    }
}
