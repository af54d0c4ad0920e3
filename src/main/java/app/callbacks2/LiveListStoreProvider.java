/*
 * A Function0 whose invoke returns the shared store from LiveListStore.Companion.shared(), so the
 * single instance can go wherever a zero-argument function is expected.
 */
package app.callbacks2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

public final class LiveListStoreProvider extends Lambda implements Function0 {
    public static final LiveListStoreProvider instance = new LiveListStoreProvider(0);

    @Override
    public final Object invoke() {
        return LiveListStore.Companion.shared();
    }

    /**
     * The int passed to Lambda is the function's arity; instance uses 0, matching invoke.
     */
    public LiveListStoreProvider(int i) {
        super(i);
    }
}
