package gift.playback;

public final class CancellableTask implements Runnable {
    public final Na.o_2 callback;
    public final int kind;
    public final CancellableCallback target;

    /**
     * The callback must be an Ma.b_2, because run casts it back to that type.
     */
    public CancellableTask(CancellableCallback cancellableCallback, Ma.b_2 function, int kind) {
        this.kind = kind;
        this.target = cancellableCallback;
        this.callback = (Na.o_2) function;
    }

    @Override
    public final void run() {
        // Both kinds behave the same way. The cancelled flag is read when the task runs, so
        // cancelling after posting still stops the callback, which is invoked with null.
        switch (this.kind) {
            case 0:
                CancellableCallback cancellableCallback = this.target;
                Ma.b_2 function = (Ma.b_2) this.callback;
                if (!cancellableCallback.cancelled.get()) {
                    function.invoke(null);
                    return;
                }
                return;
            default:
                CancellableCallback otherCallback = this.target;
                Ma.b_2 otherFunction = (Ma.b_2) this.callback;
                if (!otherCallback.cancelled.get()) {
                    otherFunction.invoke(null);
                    return;
                }
                return;
        }
    }
}
