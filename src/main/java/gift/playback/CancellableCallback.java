/*
 * Pairs a one-argument callback with an atomic cancel flag, which CancellableTask reads before it
 * calls anything.
 */
package gift.playback;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class CancellableCallback {
    public final Lambda callback;
    public final AtomicBoolean cancelled;

    public CancellableCallback(Function1 function) {
        this.callback = (Lambda) function;
        this.cancelled = new AtomicBoolean();
    }
}
