/*
 * Does the same two-owner dispatch as the completion listener, for MediaPlayer errors. Kind 0
 * cancels the controller's stopRunnable, reports not playing and releases the player. Any other
 * kind stops the VoiceSendPanel's preview and shows a failure message, but only for the panel's
 * current player.
 */
package app.profile2;

import android.media.MediaPlayer;

import app.game.room.NetworkStateCallback;
import app.voice.send.VoiceSendPanel;

public final class ErrorListener implements android.media.MediaPlayer.OnErrorListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ErrorListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final boolean onError(android.media.MediaPlayer mediaPlayer, int what, int extra) {
        switch (this.kind) {
            case 0:
                VoicePlayerController controller = (VoicePlayerController) this.target;
                NetworkStateCallback callback = (NetworkStateCallback) this.payload;
                controller.handler.removeCallbacks(controller.stopRunnable);
                callback.invoke(Boolean.FALSE, 0);
                controller.releasePlayer();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // its OnCompletionListener for this error.
                return true;
            default:
                VoiceSendPanel panel = (VoiceSendPanel) this.target;
                MediaPlayer next = (MediaPlayer) this.payload;
                if (panel.player == next) {
                    panel.stopPlayback();
                    // The status text tells the user the preview playback failed and asks them to
                    // record again.
                    panel.getStatusView().setText("试听失败，请重新录制");
                }
                // Errors from a replaced player are still reported as handled, but they leave the
                // panel untouched.
                return true;
        }
    }
}
