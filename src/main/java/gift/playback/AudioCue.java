/*
 * Immutable value for one audio cue: a clip key, a frame range and a start offset in milliseconds,
 * with field-by-field equality.
 */
package gift.playback;

import kotlin.jvm.internal.Intrinsics;

public final class AudioCue {
    public final String key;
    public final int startFrame;
    /**
     * Exclusive: syncToFrame treats a cue as active while startFrame <= frame < endFrame.
     */
    public final int endFrame;
    /**
     * Position in the clip, in milliseconds, that lines up with startFrame. startPlayer adds the
     * time of the frames played since then.
     */
    public final int offsetMs;

    public AudioCue(String key, int startFrame, int endFrame, int offsetMs) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.offsetMs = offsetMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioCue)) {
            return false;
        }
        AudioCue audioCue = (AudioCue) obj;
        if (!Intrinsics.areEqual(this.key, audioCue.key)) {
            return false;
        }
        if (this.startFrame != audioCue.startFrame) {
            return false;
        }
        if (this.endFrame != audioCue.endFrame) {
            return false;
        }
        return this.offsetMs == audioCue.offsetMs;
    }

    @Override
    public final int hashCode() {
        // Chains a multiplier of 31 in the field order key, startFrame, endFrame, offsetMs, so
        // cues that are equal under equals hash alike.
        return Integer.hashCode(this.offsetMs) + (Integer.hashCode(this.endFrame) + (Integer.hashCode(this.startFrame) + this.key.hashCode() * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Cue(key=").append(this.key).append(", start=").append(this.startFrame).append(", end=").append(this.endFrame).append(", offsetMs=").append(this.offsetMs).append(")").toString();
    }
}
