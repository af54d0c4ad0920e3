/*
 * A disposable handle for one entry of a Dispatcher2 ring buffer. dispose takes the dispatcher's
 * lock, then clears that entry to EMPTY_SLOT only if the entry still holds this handle, and after
 * clearing it asks the dispatcher to try resuming.
 */
package app.obvaria;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuationImpl;

import kotlinx.coroutines.DisposableHandle;

public final class ObvaRiaHandle implements DisposableHandle {

    public final Dispatcher2 dispatcher;
    public final long index;
    public final CancellableContinuationImpl continuation;
    public final Object value;

    public ObvaRiaHandle(Dispatcher2 dispatcher, long index, Object value, CancellableContinuationImpl cancellableContinuation) {
        this.dispatcher = dispatcher;
        this.index = index;
        this.value = value;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void dispose() {
        Dispatcher2 owner = dispatcher;
        synchronized (owner) {
            // An index below getHeadIndex() is left alone, and nothing is cleared for it.
            if (this.index >= owner.getHeadIndex()) {
                Object[] buffer = owner.buffer;
                Intrinsics.checkNotNull(buffer);
                long index = this.index;
                // Masking with length - 1 maps the index to a slot only when the buffer length is
                // a power of two; for example, index 10 with length 8 gives slot 2. The identity
                // check leaves a slot that now holds something else untouched.
                if (buffer[(int) index & buffer.length - 1] == this) {
                    StateFlowFactory.clearSlot(buffer, index, StateFlowFactory.EMPTY_SLOT);
                    owner.tryResume();
                }
            }
        }
    }
}
