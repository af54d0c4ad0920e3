package io.trtc.tuikit.atomicxcore.impl.device;

public abstract class AudioEffectStoreProvider {
    public static AudioEffectStoreImpl getAudioEffectStore() {
        return (AudioEffectStoreImpl) AudioEffectStoreImpl.instance$delegate.getValue();
    }
}
