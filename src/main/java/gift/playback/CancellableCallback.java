package gift.playback;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CancellableCallback {
    public final Na.o_2 callback;
    public final AtomicBoolean cancelled;

    /**
     * cancelled starts false; CancellableTask reads it before invoking.
     */
    public CancellableCallback(Ma.b_2 function) {
        this.callback = (Na.o_2) function;
        this.cancelled = new AtomicBoolean();
    }
}
