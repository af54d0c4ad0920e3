package wallet.model;

import collections.Lambda;
import functions.ZeroArgFunction;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeLazy implements Lazy, Serializable {
    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "b");
    public volatile Lambda initializer;
    // Holds the value; UPDATER finds this field by its name.
    public volatile Object b;

    @Override
    public final Object getValue() {
        Object obj = this.b;
        Uninitialized uninitialized = Uninitialized.VALUE;
        if (obj != uninitialized) {
            return obj;
        }
        Lambda lambda2 = this.initializer;
        if (lambda2 != null) {
            // Several threads may run the initializer at once. Only the first to swap
            // Uninitialized for its result publishes it, and the others return that published
            // value.
            Object invoke = ((ZeroArgFunction) lambda2).invoke();
            do {
                if (UPDATER.compareAndSet(this, uninitialized, invoke)) {
                    // Cleared after publishing. A thread that then finds the initializer null
                    // returns b.
                    this.initializer = null;
                    return invoke;
                }
            } while (UPDATER.get(this) == uninitialized);
        }
        return this.b;
    }

    @Override
    public final String toString() {
        return this.b != Uninitialized.VALUE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
