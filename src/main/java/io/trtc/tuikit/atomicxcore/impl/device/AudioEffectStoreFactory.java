package io.trtc.tuikit.atomicxcore.impl.device;

// Creates the shared audio effect store on first use.
public final class AudioEffectStoreFactory extends Na.o_2 implements Ma.a_2 {
    public static final AudioEffectStoreFactory INSTANCE = new AudioEffectStoreFactory();

    public AudioEffectStoreFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AudioEffectStoreImpl();
    }
}
