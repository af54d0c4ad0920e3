package wallet.model;

import collections.Lambda;
import kotlin.jvm.internal.Intrinsics;
import functions.ZeroArgFunction;

import java.io.Serializable;

public final class UnsafeLazy implements Lazy, Serializable {
    public Lambda initializer;
    public Object value;

    /**
     * No locking: concurrent first calls may each run the initializer, with the last write kept.
     * The initializer is dropped after a successful run.
     */
    @Override
    public final Object getValue() {
        Object obj = this.value;
        Uninitialized uninitialized = Uninitialized.VALUE;
        if (obj == uninitialized) {
            Lambda lambda = this.initializer;
            Intrinsics.checkNotNull(lambda);
            obj = ((ZeroArgFunction) lambda).invoke();
            this.value = obj;
            this.initializer = null;
        }
        return obj;
    }

    @Override
    public final String toString() {
        return this.value != Uninitialized.VALUE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
