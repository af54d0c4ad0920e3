/*
 * MediaPlayer prepare callback with two modes chosen by the constructor. Kind 0 serves a
 * GiftAudioPlayer: it marks the holder prepared and starts it if unmuted and the current frame
 * lies within the cue. Kind 1 serves a VoicePlayView: it starts playback only for the latest
 * request and only while the view is shown, records the key and clears the view's unread mark.
 */
package gift.playback;

import android.media.MediaPlayer;

import app.barrage.ui2.VoicePlayView;
import app.barrage.ui2.VoicePlaybackManager;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class MediaPrepareListener implements MediaPlayer.OnPreparedListener {
   public final int kind;
   public final int position;
   public final Object owner;
   public final Object data;

   /**
    * Voice-message mode (kind 1). Here position holds the play token that was current when
    * preparation began.
    */
   public MediaPrepareListener(int position, VoicePlayView owner, String data) {
      this.kind = 1;
      this.position = position;
      this.owner = owner;
      this.data = data;
   }

   @Override
   public final void onPrepared(MediaPlayer player) {
      switch (this.kind) {
         case 0: {
            GiftAudioPlayer audioPlayer = (GiftAudioPlayer) this.owner;
            Intrinsics.checkNotNullParameter(audioPlayer, "this$0");
            PlayerHolder holder = (PlayerHolder) this.data;
            if (!audioPlayer.released.get()) {
               LinkedHashMap players = audioPlayer.players;
               int position = this.position;
               // Identity check: if the slot now holds a different holder, this late callback
               // belongs to a replaced player and is ignored.
               if (players.get(position) == holder) {
                  holder.prepared = true;
                  if (!audioPlayer.silent) {
                     ArrayList cues = audioPlayer.cues;
                     int startFrame = ((AudioCue) cues.get(position)).startFrame;
                     int endFrame = ((AudioCue) cues.get(position)).endFrame;
                     int currentFrame = audioPlayer.currentFrame;
                     // The cue plays in the half-open range from startFrame to endFrame. For
                     // example, with a cue from 10 to 40, frame 39 starts the player and frame 40
                     // does not.
                     if (startFrame <= currentFrame && currentFrame < endFrame) {
                        audioPlayer.startPlayer(position, holder);
                     }
                  }
               }
            }

            return;
         }
         default: {
            VoicePlayView view = (VoicePlayView) this.owner;
            Intrinsics.checkNotNullParameter(view, "$view");
            String key = (String) this.data;
            Intrinsics.checkNotNullParameter(key, "$key");
            int token = VoicePlaybackManager.playToken;
            // A newer play request changes the token or the current view, so a stale prepare does
            // nothing.
            if (this.position == token && VoicePlaybackManager.currentView == view) {
               // A view that is no longer on screen stops playback instead of starting it.
               if (!view.isShown()) {
                  VoicePlaybackManager.stop(null);
               } else {
                  player.start();
                  AbstractCollection listeners = VoicePlaybackManager.listeners;
                  listeners.add(key);

                  // The key collection is capped at 512 by removing the first element in iteration
                  // order until it fits.
                  while (listeners.size() > 512) {
                     listeners.remove(CollectionsKt.first(listeners));
                  }

                  view.unread = false;
                  view.invalidate();
               }
            }

            return;
         }
      }
   }

   /**
    * Gift-audio mode (kind 0). Here position indexes both the players map and the cues list.
    */
   public MediaPrepareListener(GiftAudioPlayer owner, int position, PlayerHolder data) {
      this.kind = 0;
      this.owner = owner;
      this.position = position;
      this.data = data;
   }
}
