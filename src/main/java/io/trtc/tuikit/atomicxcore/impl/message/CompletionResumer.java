/*
 * Bridges CompletionHandler callbacks into a suspended coroutine. Success resumes the continuation
 * with Unit. Failure resumes it with an AtomicException carrying the code and description, which
 * the suspended caller receives as a thrown exception.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.ResultKt;

public final class CompletionResumer implements CompletionHandler {

    public final CancellableContinuation continuation;

    public CompletionResumer(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onFailure(int code, String desc) {
        // A null description throws here, and the continuation is then left unresumed.
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.continuation.resumeWith(ResultKt.createFailure(new AtomicException(code, desc)));
    }

    @Override
    public final void onSuccess() {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
