/*
 * Handles the end of video playback. It resets the player, calls onComplete on each
 * PlaybackListener in the callback holder's list in list order, and then sets the video surface
 * holder's pixel format twice, to two different values, so the holder always sees a format change.
 */
package aiagent;

import android.media.MediaPlayer;

import app.widget.media.VideoPlayerLayout;

import playback.PlaybackListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaPlayerCompletionListener implements MediaPlayer.OnCompletionListener
{
  /**
   * Its target must be the CopyOnWriteArrayList of PlaybackListener entries that TaskCallback(int)
   * builds for every type except 27 and 28.
   */
  public final TaskCallback player;
  
  public final VideoPlayerLayout videoView;
  
  public MediaPlayerCompletionListener(TaskCallback playerCallback, VideoPlayerLayout videoLayout)
  {
    this.player = playerCallback;
    this.videoView = videoLayout;
  }
  
  @Override
  public final void onCompletion(MediaPlayer mediaPlayer)
  {
    mediaPlayer.reset();
    for (int j = 0; j < ((CopyOnWriteArrayList)this.player.target).size(); j++) {
      ((PlaybackListener)((CopyOnWriteArrayList)this.player.target).get(j)).callback.onComplete();
    }
    this.videoView.surfaceView.getHolder().setFormat(-1);
    this.videoView.surfaceView.getHolder().setFormat(-2);
  }
}
