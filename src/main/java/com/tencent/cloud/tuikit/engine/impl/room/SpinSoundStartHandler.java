package com.tencent.cloud.tuikit.engine.impl.room;

import app.luckywheel.AudioEffectSession;
import app.luckywheel.RoomAudioPlayer;

/**
 * Runs on the main thread when the room audio reports that the spin sound started. While the
 * session is still the player's current one, a start without error stamps the session's start
 * time, which the spin animation then follows; an error stops the spin sound, so the animation
 * falls back to its own clock.
 */
public final class SpinSoundStartHandler implements Runnable {
    public final RoomAudioPlayer player;
    public final AudioEffectSession session;
    public final int errorCode;
    public final long startedAt;

    public SpinSoundStartHandler(RoomAudioPlayer player, AudioEffectSession session, int errorCode, long startedAt) {
        this.player = player;
        this.session = session;
        this.errorCode = errorCode;
        this.startedAt = startedAt;
    }

    @Override
    public final void run() {
        // A report for an older session changes nothing.
        if (this.player.currentSlot != this.session) {
            return;
        }
        if (this.errorCode == 0) {
            this.session.lastTimestamp = this.startedAt;
        } else {
            this.player.stopSpinAudio();
        }
    }
}
