/*
 * Mutable playback state around an audio effect manager: a fixed duration, a position that starts
 * equal to it, elapsed time, an optional last timestamp (initially null) and a paused flag.
 */
package app.luckywheel;

import com.tencent.liteav.audio.TXAudioEffectManager;

public final class AudioEffectSession {
    public final TXAudioEffectManager audioEffects;
    public final long durationMs;
    public long positionMs;
    public long elapsedMs;
    public Long lastTimestamp;
    public boolean paused;

    public AudioEffectSession(TXAudioEffectManager audioEffects, long durationMs) {
        this.audioEffects = audioEffects;
        this.durationMs = durationMs;
        this.positionMs = durationMs;
    }
}
