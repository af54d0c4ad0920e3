/*
 * Helpers for keeping a Reactive Streams Subscription in an AtomicReference, using CANCELLED as a
 * marker whose cancel and request do nothing. setOnce fills the slot only while it is null,
 * cancelAndClear swaps in the marker and cancels whatever was there before, and the validators
 * report misuse to RxJavaPlugins instead of throwing.
 */
package rx.subscriptions;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.ProtocolViolationException;

import app.task.CommonUtils;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public enum CancelledSubscription implements Subscription {
    CANCELLED;

    public static void cancelAndClear(AtomicReference atomicReference) {
        Subscription previous;
        Subscription subscription = (Subscription) atomicReference.get();
        CancelledSubscription cancelled = CANCELLED;
        // The first read skips the atomic swap when the slot is already cancelled. Only the caller
        // whose getAndSet takes out a real subscription cancels it, so it is cancelled once. A
        // null slot means nothing was set.
        if (subscription == cancelled || (previous = (Subscription) atomicReference.getAndSet(cancelled)) == cancelled || previous == null) {
            return;
        }
        previous.cancel();
    }

    public static boolean setOnce(AtomicReference atomicReference, Subscription subscription) {
        // The loop retries the compare-and-set only while the slot still reads null. Once it holds
        // anything, the incoming subscription is cancelled.
        do {
            if (atomicReference.compareAndSet(null, subscription)) {
                return true;
            }
        } while (atomicReference.get() == null);
        subscription.cancel();
        // Finding CANCELLED in the slot is an expected race after disposal, so only a different
        // subscription counts as a protocol error.
        if (atomicReference.get() != CANCELLED) {
            RxJavaPlugins.onError(new ProtocolViolationException("Subscription already set!"));
        }
        return false;
    }

    public static boolean validateRequest(long requested) {
        // Requests must be positive: 0 or -5 is reported and gives false, while 1 passes.
        if (requested <= 0) {
            RxJavaPlugins.onError(new IllegalArgumentException(CommonUtils.concatWithLong(requested, "n > 0 required but it was ")));
            return false;
        }
        return true;
    }

    @Override // org.reactivestreams.Subscription
    public final void cancel() {
    }

    @Override // org.reactivestreams.Subscription
    public final void request(long requested) {
    }

    /**
     * A non-null current subscription means a second one arrived. The newcomer is cancelled and
     * the error is reported.
     */
    public static boolean cancelIfAlreadySet(Subscription current, Subscription next) {
        if (current != null) {
            next.cancel();
            RxJavaPlugins.onError(new ProtocolViolationException("Subscription already set!"));
            return false;
        }
        return true;
    }
}
