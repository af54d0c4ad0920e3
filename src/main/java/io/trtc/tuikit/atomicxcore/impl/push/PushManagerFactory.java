package io.trtc.tuikit.atomicxcore.impl.push;

/**
 * Supplier used by PushManager.instance$delegate; each invoke builds a new PushManager.
 */
public final class PushManagerFactory extends Na.o_2 implements Ma.a_2 {
    public static final PushManagerFactory INSTANCE = new PushManagerFactory();

    public PushManagerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PushManager();
    }
}
