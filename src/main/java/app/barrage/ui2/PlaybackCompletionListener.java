package app.barrage.ui2;

import android.media.MediaPlayer;

/**
 * playId must hold playToken as it stood when this playback started; every stop increments the
 * token, so an older listener does nothing.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int playId;

    public PlaybackCompletionListener(int playId) {
        this.playId = playId;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Ignore completions from a playback that has since been replaced
        if (this.playId == VoicePlaybackManager.playToken) {
            VoicePlaybackManager.stop(null);
        }
    }
}
