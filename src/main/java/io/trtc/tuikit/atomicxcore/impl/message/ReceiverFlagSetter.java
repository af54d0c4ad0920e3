package io.trtc.tuikit.atomicxcore.impl.message;

/**
 * One-argument function that stores its Boolean argument in isReceiverRead; a null argument fails
 * on unboxing.
 */
public final class ReceiverFlagSetter extends Na.o_2 implements Ma.b_2 {
    public final Na.t isReceiverRead;

    public ReceiverFlagSetter(Na.t booleanRef) {
        super(1);
        this.isReceiverRead = booleanRef;
    }

    @Override
    public final Object invoke(Object obj) {
        this.isReceiverRead.a = ((Boolean) obj).booleanValue();
        return za.o_2.a;
    }
}
