/*
 * Gives static access to the lazily created AudioEffectStoreImpl. Every field and accessor returns
 * the one object held by its Lazy delegate.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

public abstract class AudioEffectStoreProvider {
    public static AudioEffectStoreImpl getAudioEffectStore() {
        return (AudioEffectStoreImpl) AudioEffectStoreImpl.instance$delegate.getValue();
    }

    /**
     * Reading this field during class initialization forces the store to be created as soon as
     * this class loads.
     */
    public static final AudioEffectStoreImpl audioEffectStore = getAudioEffectStore();
    public static final AudioEffectStoreImpl instance = audioEffectStore;

    public static AudioEffectStoreImpl getInstance() {
        return getAudioEffectStore();
    }

    public static AudioEffectStoreImpl get() {
        return getAudioEffectStore();
    }

    public static AudioEffectStoreImpl shared() {
        return getAudioEffectStore();
    }
}
