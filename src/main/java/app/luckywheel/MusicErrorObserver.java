/*
 * Watches one room-engine playback of a cue and captures what a fallback needs: session holder,
 * deadline, looping flag and rate. When start or completion reports a nonzero code, it posts an
 * EffectRejectTask to the owner's main-looper handler so the rejection is handled there.
 */
package app.luckywheel;

import com.tencent.liteav.audio.TXAudioEffectManager;

public final class MusicErrorObserver implements TXAudioEffectManager.TXMusicPlayObserver {
    public final RoomAudioPlayer owner;
    public final SoundId cue;
    public final AudioEffectHolder session;
    public final long deadlineMillis;
    public final boolean looping;
    public final float volume;

    public MusicErrorObserver(RoomAudioPlayer roomAudioPlayer, SoundId soundId, AudioEffectHolder audioEffectHolder, long j, boolean z, float f) {
        this.owner = roomAudioPlayer;
        this.cue = soundId;
        this.session = audioEffectHolder;
        this.deadlineMillis = j;
        this.looping = z;
        this.volume = f;
    }

    @Override
    public final void onPlayProgress(int i, long j, long j2) {
    }

    @Override
    public final void onStart(int i, int i2) {
        RoomAudioPlayer owner = this.owner;
        // Zero counts as success and is ignored. The session holder is forwarded so rejectEffect
        // can skip reports from a session that has already been replaced or released.
        if (i2 != 0) {
            owner.mainHandler.post(new EffectRejectTask(i2, owner, this.cue, this.session, this.deadlineMillis, this.looping, this.volume, 0));
        }
    }

    @Override
    public final void onComplete(int i, int i2) {
        RoomAudioPlayer owner = this.owner;
        if (i2 != 0) {
            owner.mainHandler.post(new EffectRejectTask(i2, owner, this.cue, this.session, this.deadlineMillis, this.looping, this.volume, 1));
        }
    }
}
