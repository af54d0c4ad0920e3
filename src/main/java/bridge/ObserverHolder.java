package bridge;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The emitter of a Single that a coroutine completes (app.async.SuccessObserver): the downstream
 * observer and, in the reference, the current disposable, which becomes DISPOSED once a result
 * or an error has been delivered, so that only one ever reaches the observer.
 */
public final class ObserverHolder extends AtomicReference<Disposable> {
    public final SingleObserver observer;

    public ObserverHolder(SingleObserver observer) {
        this.observer = observer;
    }

    /** Hands [error] to the observer unless a result or error was delivered already. */
    public boolean tryOnError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null.");
        }
        if (get() != DisposableHelper.DISPOSED) {
            Disposable previous = getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
                try {
                    observer.onError(error);
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
                return true;
            }
        }
        return false;
    }
}
