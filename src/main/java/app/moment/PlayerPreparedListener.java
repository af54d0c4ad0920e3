/*
 * Starts playback when preparation finishes, but only for the player AudioPlayer still holds, so a
 * player that was replaced or released meanwhile stays silent.
 */
package app.moment;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
   @Override
   public final void onPrepared(MediaPlayer it) {
      if(AudioPlayer.player == it) {
         it.start();
      }

   }
}
