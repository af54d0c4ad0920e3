/*
 * Lazy holder that runs its initializer once under a lock and caches the result. Readers first
 * check _value without locking and only lock while it still holds the UNINITIALIZED_VALUE
 * sentinel; after a value is stored it never changes, and the initializer reference is dropped so
 * what it captured can be collected.
 */
package wallet.model;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;

import kotlin.jvm.internal.Intrinsics;
import functions.ZeroArgFunction;

import java.io.Serializable;

public final class LazyValue implements Lazy, Serializable {
    /**
     * Volatile so that a value written inside the lock is seen by threads that take the lock-free
     * path.
     */
    public volatile Object _value;
    public ZeroArgFunction initializer;
    /**
     * Locks on the object itself, so outside code that synchronizes on this LazyValue competes
     * with initialization.
     */
    public final Object lock;

    public LazyValue(ZeroArgFunction initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this._value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        Object obj;
        Object obj2 = this._value;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (obj2 != uninitialized) {
            return obj2;
        }
        synchronized (this.lock) {
            // Read again inside the lock because another thread may have stored the value after
            // the first check; without this the initializer could run twice.
            obj = this._value;
            if (obj == uninitialized) {
                ZeroArgFunction zeroArgFunction = this.initializer;
                Intrinsics.checkNotNull(zeroArgFunction);
                // If the initializer throws, nothing is stored and the initializer is kept, so the
                // next getValue tries again.
                obj = zeroArgFunction.invoke();
                this._value = obj;
                this.initializer = null;
            }
        }
        return obj;
    }

    @Override
    public final boolean isInitialized() {
        return this._value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        // Does not force initialization; the value is printed only when it is already set.
        return this._value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
