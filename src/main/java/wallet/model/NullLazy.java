package wallet.model;

import java.io.Serializable;

/**
 * A Lazy whose value is always null; toString prints "null".
 */
public final class NullLazy implements Lazy, Serializable {
    @Override
    public final Object getValue() {
        return null;
    }

    @Override
    public final String toString() {
        return "null";
    }
}
