/*
 * A receiver value built from a KotlinType, whose toString prints "{Transient} : " followed by the
 * type.
 */
package descriptors;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.AbstractReceiverValue;

/**
 * A type wrapper that is shown as transient.
 */
public final class TransientType extends AbstractReceiverValue {
    @Override
    public final String toString() {
        return "{Transient} : " + getType();
    }

    public TransientType(KotlinType type) {
        super(type, null);
    }
}
