/*
 * Lazy holder that never blocks: concurrent first readers may each run the initializer, but a
 * compare-and-set on b lets only one result be stored, and every caller then returns that stored
 * value. After the winning store, the initializer is cleared so later readers go straight to b.
 */
package wallet.model;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;

import kotlin.jvm.internal.Lambda;
import functions.ZeroArgFunction;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeLazy implements Lazy, Serializable {
    /**
     * Created when the class initializes; b must be a volatile Object field, or creating the
     * updater fails at that point.
     */
    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "b");
    public volatile Lambda initializer;
    // Holds the value; UPDATER finds this field by its name.
    public volatile Object b;

    @Override
    public final Object getValue() {
        Object obj = this.b;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (obj != uninitialized) {
            return obj;
        }
        Lambda lambda2 = this.initializer;
        // After a successful store the initializer is null, so a caller that sees it null skips to
        // reading b.
        if (lambda2 != null) {
            // Runs without any lock, so two threads can both get here; only one of their results
            // is kept.
            Object invoke = ((ZeroArgFunction) lambda2).invoke();
            do {
                // The thread that wins the compare-and-set stores its result and clears the
                // initializer. A losing thread loops only while b still reads uninitialized, then
                // falls through and returns the winner's value instead of its own.
                if (UPDATER.compareAndSet(this, uninitialized, invoke)) {
                    this.initializer = null;
                    return invoke;
                }
            } while (UPDATER.get(this) == uninitialized);
        }
        return this.b;
    }

    @Override
    public final boolean isInitialized() {
        return this.b != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        return this.b != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
