/*
 * Runs on the main thread after the room audio engine reports a nonzero start or completion code
 * for a cue. It carries that cue's playback settings and session holder and passes them to
 * RoomAudioPlayer.rejectEffect, which drops the session and may replay the cue on the local
 * player.
 */
package app.luckywheel;

import kotlin.jvm.internal.Intrinsics;

public final class EffectRejectTask implements Runnable {
    public final int mode;
    public final int code;
    public final RoomAudioPlayer owner;
    public final SoundId cue;
    public final AudioEffectHolder session;
    public final long deadlineMillis;
    public final boolean looping;
    public final float volume;

    public EffectRejectTask(int code, RoomAudioPlayer owner, SoundId cue, AudioEffectHolder session, long deadlineMillis, boolean looping, float volume, int mode) {
        this.mode = mode;
        this.code = code;
        this.owner = owner;
        this.cue = cue;
        this.session = session;
        this.deadlineMillis = deadlineMillis;
        this.looping = looping;
        this.volume = volume;
    }

    @Override
    public final void run() {
        // Both branches make the same call. MusicErrorObserver passes mode 0 from onStart and mode
        // 1 from onComplete, so mode only records which event produced the report.
        switch (this.mode) {
            case 0:
                RoomAudioPlayer owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                RoomAudioPlayer.rejectEffect(owner, this.cue, this.session, this.deadlineMillis, this.looping, this.volume, this.code);
                return;
            default:
                RoomAudioPlayer owner2 = this.owner;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                RoomAudioPlayer.rejectEffect(owner2, this.cue, this.session, this.deadlineMillis, this.looping, this.volume, this.code);
                return;
        }
    }
}
