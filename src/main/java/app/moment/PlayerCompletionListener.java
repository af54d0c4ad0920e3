/*
 * Releases the shared AudioPlayer when playback finishes, clearing its player and URL.
 */
package app.moment;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
   @Override
   public final void onCompletion(MediaPlayer it) {
      AudioPlayer.release();
   }
}
