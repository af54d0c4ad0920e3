/*
 * One MediaPlayer error listener serves three owners, and kind selects how owner is cast. Kind 0
 * reports the error for a TextureGiftPlayer, logs it and finishes playback with ERROR. Kind 1
 * passes ERROR to a VideoViewGiftPlayer's callback unless that player was cancelled. Any other
 * kind releases an EditSession's player and shows a toast, but only when the failing player is the
 * session's current one. Every branch returns true, which tells MediaPlayer the error is handled
 * so its completion listener is not called.
 */
package gift.playback;

import android.media.MediaPlayer;
import android.util.Log;

import app.background.EditSession;
import com.brinobex.voice.core.common.AppToast;
import app.lifecycle.ErrorHandler;
import app.report.StatUtils;
import app.face.state.ApiClient;
import text.StringFormatter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    /**
     * owner must match kind: a TextureGiftPlayer for 0, a VideoViewGiftPlayer for 1, and an
     * EditSession for any other value.
     */
    public final Object owner; public final int kind;

    public MediaErrorListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (kind) {
            case 0:
                TextureGiftPlayer player = (TextureGiftPlayer) owner;
                Intrinsics.checkNotNullParameter(player, "this$0");
                IllegalStateException failure = new IllegalStateException(
                        StringFormatter.format(what, extra, "MediaPlayer error what=", " extra="));
                // Reporting runs in its own try block, so a failing reporter cannot stop the log
                // line and the finish below. The wrapped failure is discarded.
                try {
                    ErrorHandler errorHandler = StatUtils.cachedService;
                    if (errorHandler != null) {
                        errorHandler.invoke("gift.alpha.media", failure);
                    }
                } catch (Throwable error) {
                    ResultKt.createFailure(error);
                }
                String tag = player.tag;
                Log.e("GiftPlayback",
                        androidx.security.crypto.a_2.o(what, extra, "media_error what=", " extra=", " ").append(tag)
                        .toString());
                player.finish(PlaybackResult.ERROR);
                return true;
            case 1:
                VideoViewGiftPlayer videoPlayer = (VideoViewGiftPlayer) owner;
                Intrinsics.checkNotNullParameter(videoPlayer, "this$0");
                // A cancelled player has already settled its result, so no ERROR is delivered
                // after it.
                if (!videoPlayer.cancelled) {
                    PlaybackResult result = PlaybackResult.ERROR;
                    ((ApiClient) videoPlayer.context).invoke(result);
                }
                return true;
            default:
                EditSession session = (EditSession) owner;
                Intrinsics.checkNotNullParameter(session, "this$0");
                // An error from a player the session has already replaced is ignored, so it cannot
                // tear down the current one.
                if (((MediaPlayer) session.editor) == mediaPlayer) {
                    session.releasePlayer();
                    AppToast.INSTANCE.show("语音播放失败，请重试");
                }
                return true;
        }
    }
}
