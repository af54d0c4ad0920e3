package io.trtc.tuikit.atomicxcore.impl.message;

/**
 * Copies the boolean argument into flag.a; a null argument fails on unboxing.
 */
public final class BooleanFlagSetterAlt extends Na.o_2 implements Ma.b_2 {

    public final Na.t flag;

    public BooleanFlagSetterAlt(Na.t flag) {
        super(1);
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object value) {
        boolean isSuccess = (Boolean) value;
        this.flag.a = isSuccess;
        return za.o_2.a;
    }
}
