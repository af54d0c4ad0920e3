/*
 * Wraps one MediaPlayer with state flags. startPlayer sets started after a successful start.
 */
package gift.playback;

import android.media.MediaPlayer;

public final class PlayerHolder {
    public final MediaPlayer player;
    public boolean prepared;
    public boolean started;

    public PlayerHolder(MediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }
}
