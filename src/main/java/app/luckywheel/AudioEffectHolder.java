/*
 * Holds one final reference to an audio effect manager, set once in the constructor and never
 * reassigned.
 */
package app.luckywheel;

import com.tencent.liteav.audio.TXAudioEffectManager;

/**
 * 音频效果持有器。
 * 持有 TXAudioEffectManager 的引用。
 */
public final class AudioEffectHolder {
    public final TXAudioEffectManager audioEffects;

    public AudioEffectHolder(TXAudioEffectManager audioEffects) {
        this.audioEffects = audioEffects;
    }
}
