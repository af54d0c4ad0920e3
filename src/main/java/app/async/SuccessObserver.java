/*
 * Completes a coroutine into an RxJava SingleObserver held by an ObserverHolder, which also stores
 * a Disposable and guards delivery. On completion the holder is swapped to DISPOSED, so the value,
 * or an error for a null value, reaches the observer at most once, and then the stored Disposable
 * is released. On cancellation the error goes first to the holder's tryOnError. Errors it does not
 * take, other than CancellationException, go to StatUtils and then to the coroutine exception
 * handler.
 */
package app.async;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import kotlin.ExceptionsKt;

import io.reactivex.SingleObserver;

import io.reactivex.internal.disposables.DisposableHelper;

import bridge.ObserverHolder;

import io.reactivex.disposables.Disposable;

import app.report.StatUtils;

import errors.ErrorFactory;

import java.util.concurrent.CancellationException;

public final class SuccessObserver extends AbstractCoroutine {

    public final ObserverHolder pendingDisposable;

    public SuccessObserver(CoroutineContext context, ObserverHolder pendingDisposable) {
        // Here false skips attaching to a parent job during construction, and true starts the
        // coroutine active.
        super(context, false, true);
        this.pendingDisposable = pendingDisposable;
    }

    @Override
    public final void onCancelled(Throwable be, boolean handled) {
        try {
            if (pendingDisposable.tryOnError(be)) {
                return;
            }
        } catch (Throwable ex) {
            // A failure inside tryOnError is kept as a suppressed exception on the original error,
            // which then goes on to the fallbacks below.
            ExceptionsKt.addSuppressed(be, ex);
        }
        // A plain CancellationException that the holder did not take is dropped.
        if (!(be instanceof CancellationException)) {
            try {
                StatUtils.deliverUncaughtError(be);
            } catch (Throwable exx) {
                ExceptionsKt.addSuppressed(be, exx);
                CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), be);
            }
        }
    }

    @Override
    public final void onCompleted(Object t) {
        try {
            if (pendingDisposable.get() != DisposableHelper.DISPOSED) {
                // getAndSet makes the swap atomic, so when two paths race, only the one that sees
                // a non-DISPOSED old value delivers.
                Disposable ad = (Disposable) pendingDisposable.getAndSet(DisposableHelper.DISPOSED);
                if (ad != DisposableHelper.DISPOSED) {
                    SingleObserver observer = pendingDisposable.observer;
                    try {
                        if (t == null) {
                            observer.onError(ErrorFactory.nullPointer("onSuccess called with a null value."));
                            return;
                        }
                        observer.onSuccess(t);
                    } finally {
                        // This runs even if the observer throws, so the stored Disposable is
                        // released after every delivery attempt.
                        if (ad != null) {
                            ad.dispose();
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            if (!(ex instanceof CancellationException)) {
                try {
                    StatUtils.deliverUncaughtError(ex);
                } catch (Throwable exx) {
                    ExceptionsKt.addSuppressed(ex, exx);
                    CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), ex);
                }
            }
        }
    }
}
