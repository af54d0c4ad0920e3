/*
 * Runnable that calls its own function with null unless the linked CancellableCallback is
 * cancelled. Both kind branches act the same.
 */
package gift.playback;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class CancellableTask implements Runnable {
    /**
     * This is the task's own function. target only supplies the cancelled flag, and
     * target.callback is not called here.
     */
    public final Lambda callback;
    public final int kind;
    public final CancellableCallback target;

    /**
     * The callback must be an Function1, because run casts it back to that type.
     */
    public CancellableTask(CancellableCallback cancellableCallback, Function1 function, int kind) {
        this.kind = kind;
        this.target = cancellableCallback;
        this.callback = (Lambda) function;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CancellableCallback cancellableCallback = this.target;
                Function1 function = (Function1) this.callback;
                // The flag is read when the task runs. A cancel made after posting but before
                // running suppresses the call; one made after this check does not.
                if (!cancellableCallback.cancelled.get()) {
                    function.invoke(null);
                    return;
                }
                return;
            default:
                CancellableCallback otherCallback = this.target;
                Function1 otherFunction = (Function1) this.callback;
                if (!otherCallback.cancelled.get()) {
                    otherFunction.invoke(null);
                    return;
                }
                return;
        }
    }
}
