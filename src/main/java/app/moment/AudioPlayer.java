package app.moment;

import android.media.MediaPlayer;

public final class AudioPlayer {
   public static MediaPlayer player;
   public static String playingUrl;

   /**
    * Runs even when no player exists. Both static fields are always cleared afterwards.
    */
   public static void release() {
      MediaPlayer current = player;
      if(current != null) {
         try {
            current.stop();
         } catch (Throwable ignored) {
            // A failed stop is ignored; the player is released regardless.
         }

         current.release();
      }

      player = null;
      playingUrl = null;
   }
}
