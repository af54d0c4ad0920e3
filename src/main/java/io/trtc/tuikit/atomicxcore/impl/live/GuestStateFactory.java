package io.trtc.tuikit.atomicxcore.impl.live;

// Lazy initializer that creates the shared store instance
public final class GuestStateFactory extends Na.o_2 implements Ma.a_2 {
    public static final GuestStateFactory INSTANCE = new GuestStateFactory();

    /**
     * Each call builds a new store, so sharing one instance depends on the caller caching the
     * result.
     */
    @Override
    public final Object invoke() {
        return new LiveListStoreImpl();
    }

    public GuestStateFactory() {
        super(0);
    }
}
