/*
 * On a playback error, releases the shared AudioPlayer and shows a failure toast.
 */
package app.moment;

import android.media.MediaPlayer;

import com.brinobex.voice.core.common.AppToast;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
   @Override
   public final boolean onError(MediaPlayer player, int what, int extra) {
      AudioPlayer.release();
      AppToast.INSTANCE.show("语音播放失败");
      // Returning true marks the error handled, so the completion listener is not also called.
      return true;
   }
}
