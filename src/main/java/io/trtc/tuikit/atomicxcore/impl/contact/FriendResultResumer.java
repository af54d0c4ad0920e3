package io.trtc.tuikit.atomicxcore.impl.contact;

import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.ResultKt;

/**
 * All callbacks in this package use this, so every failure reaches a continuation the same way.
 */
public abstract class FriendResultResumer {
    // Resumes the continuation with a failure result wrapping the exception
    public static void resumeWithResult(AtomicException exception, CancellableContinuation continuation) {
        Object result = ResultKt.createFailure(exception);
        continuation.resumeWith(result);
    }
}
