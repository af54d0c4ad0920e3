/*
 * Calls the completion timer when the MediaPlayer reports that video rendering has started, unless
 * the owning VideoViewGiftPlayer has been cancelled.
 */
package gift.playback;

import android.media.MediaPlayer;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final VideoViewGiftPlayer owner;
    public final CompletionTimer callback;

    public InfoListener(VideoViewGiftPlayer videoViewGiftPlayer, CompletionTimer completionTimer) {
        this.owner = videoViewGiftPlayer;
        this.callback = completionTimer;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        VideoViewGiftPlayer videoViewGiftPlayer = this.owner;
        CompletionTimer callback = this.callback;
        if (videoViewGiftPlayer.cancelled) {
            return false;
        }
        // 3 = MEDIA_INFO_VIDEO_RENDERING_START
        if (what == 3) {
            callback.invoke();
        }
        // Always false: the info event is reported as not handled, whatever it was.
        return false;
    }
}
