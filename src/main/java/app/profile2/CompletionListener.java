/*
 * Handles MediaPlayer playback completion for two kinds of owner, picked by kind. For 0 it ends a
 * VoicePlayerController's playback and reports "not playing" through the callback. For any other
 * value it stops a VoiceSendPanel's preview, but only if the player that finished is still the
 * panel's current one.
 */
package app.profile2;

import android.media.MediaPlayer;

import app.game.room.NetworkStateCallback;
import app.voice.send.VoiceSendPanel;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public CompletionListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                VoicePlayerController controller = (VoicePlayerController) this.target;
                NetworkStateCallback callback = (NetworkStateCallback) this.payload;
                // The pending stopRunnable is removed before the player is released, so that
                // posted task no longer runs after playback has ended.
                controller.handler.removeCallbacks(controller.stopRunnable);
                callback.invoke(Boolean.FALSE, 0);
                controller.releasePlayer();
                break;
            default:
                VoiceSendPanel panel = (VoiceSendPanel) this.target;
                MediaPlayer next = (MediaPlayer) this.payload;
                // A completion from a player the panel has since replaced is ignored, so it cannot
                // stop the newer playback.
                if (panel.player == next) {
                    panel.stopPlayback();
                    break;
                }
                break;
        }
    }
}
