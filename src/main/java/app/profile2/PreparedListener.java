/*
 * Starts playback for a VoicePlayerController once an asynchronously prepared MediaPlayer is
 * ready. It stores the player on the controller, starts it, reports playing through the callback,
 * then posts the controller's stopRunnable.
 */
package app.profile2;

import android.media.MediaPlayer;

import app.game.room.NetworkStateCallback;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final NetworkStateCallback callback;
    public final android.media.MediaPlayer player;
    public final VoicePlayerController holder;

    public PreparedListener(VoicePlayerController voicePlayerController, android.media.MediaPlayer mediaPlayer, NetworkStateCallback networkStateCallback) {
        this.holder = voicePlayerController;
        this.player = mediaPlayer;
        this.callback = networkStateCallback;
    }

    @Override
    public final void onPrepared(android.media.MediaPlayer mediaPlayer) {
        VoicePlayerController controller = this.holder;
        android.media.MediaPlayer player = this.player;
        NetworkStateCallback callback = this.callback;
        // The player is stored on the controller before starting, so the controller holds it while
        // stopRunnable and the other listeners are active.
        controller.player = player;
        player.start();
        // TRUE is reported only after start, matching the FALSE that the completion and error
        // listeners report.
        callback.invoke(Boolean.TRUE, 0);
        // stopRunnable is posted, not run inline, so it runs on the handler's thread after this
        // callback returns.
        controller.handler.post(controller.stopRunnable);
    }
}
