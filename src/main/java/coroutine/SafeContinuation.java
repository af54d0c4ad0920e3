/*
 * Guards a delegate continuation so it is resumed at most once, and lets the caller take a result
 * that arrived before suspension without suspending. The result field starts at UNDECIDED and
 * moves either to the value (resumed first) or to COROUTINE_SUSPENDED (the caller asked first). In
 * the second case, resumeWith swaps the field to RESUMED and forwards the value to the delegate.
 * Every transition uses compare-and-set through RESULT_UPDATER, so racing threads agree on one
 * outcome.
 */
package coroutine;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.Result.Failure;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeContinuation implements Continuation, CoroutineStackFrame {

    /**
     * The name string must match the result field, and that field must stay volatile, or
     * newUpdater throws when the class loads.
     */
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");

    public final Continuation delegate;
    private volatile Object result;

    public final Object getOrThrowResult() {
        Object result = this.result;
        CoroutineSingletons empty = CoroutineSingletons.UNDECIDED;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result == empty) {
            AtomicReferenceFieldUpdater updater = SafeContinuation.RESULT_UPDATER;
            while (true) {
                // Winning this swap means no result exists yet, so the caller suspends and a later
                // resume goes to the delegate.
                if (updater.compareAndSet(this, empty, suspended)) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // A lost swap means resumeWith stored a value in the meantime, so it is reread and
                // returned below.
                Object current = updater.get(this);
                if (current != empty) {
                    result = this.result;
                    break;
                }
            }
        }
        CoroutineSingletons resumed = CoroutineSingletons.RESUMED;
        // RESUMED is reached only after an earlier suspension, so the caller is told to stay
        // suspended.
        if (result == resumed) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        } else if (result instanceof Failure) {
            // A Failure result rethrows its exception straight to the caller.
            throw sneakyThrow(((Failure) result).exception);
        } else {
            return result;
        }
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation delegate = this.delegate;
        return delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame) delegate : null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        while (true) {
            Object current = this.result;
            CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
            if (current == undecided) {
                do {
                    // Storing the value while UNDECIDED leaves it for getOrThrowResult to return
                    // synchronously, and the delegate is not called.
                    if (RESULT_UPDATER.compareAndSet(this, undecided, result)) {
                        return;
                    }
                } while (RESULT_UPDATER.get(this) == undecided);
                // The state changed while it was being set, so the whole decision starts over.
                continue;
            }
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Any other state means a value or RESUMED is already stored, so a second resume
            // fails.
            if (current != suspended) {
                throw new IllegalStateException("Already resumed");
            }
            CoroutineSingletons resumed = CoroutineSingletons.RESUMED;
            do {
                // Only the thread that moves the field from SUSPENDED to RESUMED forwards the
                // result, so the delegate is resumed once.
                if (RESULT_UPDATER.compareAndSet(this, suspended, resumed)) {
                    this.delegate.resumeWith(result);
                    return;
                }
            } while (RESULT_UPDATER.get(this) == suspended);
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    public SafeContinuation(Continuation delegate) {
        CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
        this.delegate = delegate;
        this.result = undecided;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked exceptions pass through without a throws
        // clause. The method never returns normally, and its RuntimeException return type lets
        // callers write throw.
        throw (T) thrown;
    }
}
