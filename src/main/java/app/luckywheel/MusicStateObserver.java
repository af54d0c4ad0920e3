/*
 * Relays start and completion events of a spin-sound playback to the owner's main-looper handler.
 * Start posts a SpinSoundStartHandler with the result code and the uptime at which the event
 * arrived. Completion posts a CallbackTask2 built with the result code and the tag 12.
 */
package app.luckywheel;

import android.os.SystemClock;

import app.gift.effect.CallbackTask2;

import com.tencent.liteav.audio.TXAudioEffectManager;

public final class MusicStateObserver implements TXAudioEffectManager.TXMusicPlayObserver {
    public final RoomAudioPlayer owner;
    public final AudioEffectSession cue;

    public MusicStateObserver(RoomAudioPlayer roomAudioPlayer, AudioEffectSession audioEffectSession) {
        this.owner = roomAudioPlayer;
        this.cue = audioEffectSession;
    }

    @Override
    public final void onPlayProgress(int i, long j, long j2) {
    }

    @Override
    public final void onStart(int i, int i2) {
        // Read before posting, so the handler gets the time the engine reported the start rather
        // than the time the main thread ran the task.
        long uptimeMillis = SystemClock.uptimeMillis();
        RoomAudioPlayer roomAudioPlayer = this.owner;
        roomAudioPlayer.mainHandler.post(new com.tencent.cloud.tuikit.engine.impl.room.SpinSoundStartHandler(roomAudioPlayer, this.cue, i2, uptimeMillis));
    }

    @Override
    public final void onComplete(int i, int i2) {
        RoomAudioPlayer roomAudioPlayer = this.owner;
        roomAudioPlayer.mainHandler.post(new CallbackTask2(roomAudioPlayer, this.cue, i2, 12));
    }
}
