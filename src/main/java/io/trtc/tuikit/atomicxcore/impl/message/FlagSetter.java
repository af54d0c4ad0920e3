package io.trtc.tuikit.atomicxcore.impl.message;

/**
 * Writes each Boolean it receives into flagHolder.a.
 */
public final class FlagSetter extends Na.o_2 implements Ma.b_2 {

    public final Na.t flagHolder;

    public FlagSetter(Na.t booleanRef) {
        super(1);
        this.flagHolder = booleanRef;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument throws NullPointerException on unboxing.
        this.flagHolder.a = ((Boolean) obj).booleanValue();
        return za.o_2.a;
    }
}
