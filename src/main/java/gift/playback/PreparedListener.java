/*
 * Prepared callback shared by two users and picked by kind: kind 0 starts a VideoViewGiftPlayer's
 * video, and any other kind starts a VoiceSendPanel preview. receiver and argument must hold the
 * types that the chosen kind casts them to.
 */
package gift.playback;

import android.media.MediaPlayer;
import android.widget.TextView;
import android.widget.VideoView;

import app.voice.send.VoiceSendPanel;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public PreparedListener(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        if (this.kind == 0) {
            VideoViewGiftPlayer playerThis = (VideoViewGiftPlayer) this.receiver;
            CompletionTimer onComplete = (CompletionTimer) this.argument;
            // A prepare that lands after cancel does nothing, so a cancelled player never starts.
            if (!playerThis.cancelled) {
                playerThis.mediaPlayer = player;
                player.setLooping(false);
                // Reapplies the stored mute flag now that a MediaPlayer exists, because earlier
                // setMuted calls could only store it.
                playerThis.setMuted(playerThis.muted);
                player.setOnInfoListener(new InfoListener(playerThis, onComplete));
                ((VideoView) playerThis.videoView).start();
            }
        } else {
            VoiceSendPanel panel = (VoiceSendPanel) this.receiver;
            MediaPlayer next = (MediaPlayer) this.argument;
            // Starts only if this prepare belongs to the panel's current player, so a stale one is
            // ignored.
            if (panel.player == next) {
                player.start();
                panel.previewButton.setText("停止试听");
            }
        }
    }
}
