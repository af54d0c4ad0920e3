package io.trtc.tuikit.atomicxcore.impl.message;

/**
 * One-argument function that stores its Boolean argument in flag; a null argument fails on
 * unboxing.
 */
public final class BooleanFlagSetter extends Na.o_2 implements Ma.b_2 {
    public final Na.t flag;

    public BooleanFlagSetter(Na.t booleanRef) {
        super(1);
        this.flag = booleanRef;
    }

    @Override
    public final Object invoke(Object obj) {
        this.flag.a = ((Boolean) obj).booleanValue();
        return za.o_2.a;
    }
}
