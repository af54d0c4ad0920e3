/*
 * Zero-argument callback that settles one suspended coroutine continuation in a way chosen by
 * kind. Kinds 0 and 1 resume it with Unit only while it is active, kind 2 cancels it, and any
 * other kind resumes it unconditionally.
 */
package app.beltavex;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ResumeAction extends Lambda implements Function0 {
    public final int kind;
    public final CancellableContinuationImpl continuation;

    public ResumeAction(CancellableContinuationImpl cancellableContinuation, int kind) {
        super(0);
        this.kind = kind;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 and 1 resume only while the continuation is active, so a repeated call does not
            // resume twice.
            case 0: {
                final CancellableContinuationImpl cancellableContinuation = this.continuation;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final CancellableContinuationImpl cancellableContinuation2 = this.continuation;
                if (cancellableContinuation2.isActive()) {
                    cancellableContinuation2.resumeWith(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            // Cancelled with no cause given.
            case 2:
                this.continuation.cancel(null);
                return Unit.INSTANCE;
            // Unlike kinds 0 and 1, this branch has no isActive guard, so callers must invoke it
            // at most once and only while the continuation is still waiting.
            default:
                this.continuation.resumeWith(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
