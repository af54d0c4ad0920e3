/*
 * Lazy holder with no synchronization: the first getValue runs the initializer, stores the result
 * and drops the initializer. Calls must come from one thread at a time, because two concurrent
 * first calls could both run the initializer.
 */
package wallet.model;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import functions.ZeroArgFunction;

import java.io.Serializable;

public final class UnsafeLazy implements Lazy, Serializable {
    public Lambda initializer;
    public Object value;

    @Override
    public final Object getValue() {
        Object obj = this.value;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (obj == uninitialized) {
            Lambda lambda = this.initializer;
            // Throws NullPointerException if the value is still uninitialized and no initializer
            // is set.
            Intrinsics.checkNotNull(lambda);
            // If the initializer throws, nothing is stored and a later call runs it again.
            obj = ((ZeroArgFunction) lambda).invoke();
            this.value = obj;
            this.initializer = null;
        }
        return obj;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        // Does not force initialization; the value is printed only when it is already set.
        return this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
