package descriptors;

import types.KotlinType;

import keyset.info.TypeWrapper;

/**
 * A type wrapper that is shown as transient.
 */
public final class TransientType extends TypeWrapper {
    /**
     * Only the printed form differs from TypeWrapper; the wrapped type is unchanged.
     */
    @Override
    public final String toString() {
        return "{Transient} : " + getType();
    }

    public TransientType(KotlinType type) {
        super(type);
    }
}
